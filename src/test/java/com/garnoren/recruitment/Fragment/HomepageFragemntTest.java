/*
 * Tests the home tab of MainActivity. It covers the banner and job type list, the recommended jobs
 * driven by a location fix and the chosen city, load more and pull to refresh, switching city from
 * a dialog or the city picker, the job type and search pages, and the empty list. launch empties
 * the server's version list, builds the activity and waits for the startup requests. locateIn
 * feeds a fix, grants permissions and waits for either rows or the no-data text. titles lays the
 * list out before reading it, because a RecyclerView has children only for rows it has laid out.
 */
package com.garnoren.recruitment.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnoren.recruitment.Activity.AddressActivity;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.Activity.RecruitmentDetailActivity;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.View.banner.LiveBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragemntTest extends AppTestBase {
    private MainActivity activity;
    private View home;

    private void launch() {
        // With no version entries in the server data, startup has no version answer to act on
        // before the tests look at the home tab.
        server.data().getJSONArray("version").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home is the fragment's root view, and every lookup in these tests goes through it.
        home = activity.findFragment(HomepageFragemnt.class).getView();
        waitUntil(AppTestBase::answered);
    }

    private RecyclerView jobs() {
        return home.findViewById(R.id.recommend_rv);
    }

    /** The job titles the recommended list shows. */
    private List<String> titles() {
        RecyclerView list = jobs();
        // The list is 480 px wide and up to 4000 px tall, so rows beyond that height are not
        // created and their titles are missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.job_title_tv));
        }
        return titles;
    }

    private void locateIn(String city, double lat, double lng) throws Exception {
        giveLocation(lat, lng, city);
        grantPermissions(activity);
        // Either condition ends the wait, so tests that have jobs and tests that have none can
        // both use locateIn.
        waitUntil(() -> jobs().getAdapter().getItemCount() > 0 || home.findViewById(R.id.nodata_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLocationFixShowsTheCitysNearestJobsThenTheOtherJobsOnLoadMore() throws Exception {
        com.alibaba.fastjson.JSONArray seedJobs = server.data().getJSONArray("jobs");
        // Adds eleven copies of the third seeded job, with ids 101 to 111 and numbered titles, so
        // the list has more than one page to load.
        for (int i = 1; i <= 11; i++) {
            seedJobs.add(seedJobs.getJSONObject(2).clone().fluentPut("id", 100 + i).fluentPut("job_title", "包装工" + i));
        }
        launch();
        LiveBanner banner = home.findViewById(R.id.home_banner);
        assertEquals(2, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.job_type_rv)).getAdapter().getItemCount());

        locateIn("深圳市", 22.5553, 113.8830);
        assertEquals("深圳市", text(home, R.id.address_tv));
        assertEquals("深圳市", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("City"));
        // The counts 1, then 11, then 13 show that the first load more adds ten rows and the
        // second adds the last two.
        assertEquals(1, jobs().getAdapter().getItemCount());
        assertEquals("电子厂普工", titles().get(0));

        SmartRefreshLayout refresh = home.findViewById(R.id.loadmore_layout);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> jobs().getAdapter().getItemCount() == 11);
        assertEquals("包装工", titles().get(1));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> jobs().getAdapter().getItemCount() == 13);
        // Thirteen distinct titles prove that no row repeats across pages.
        assertEquals(13, new java.util.HashSet<>(titles()).size());

        jobs().getChildAt(0).performClick();
        Intent detail = nextStartedForResult(activity);
        assertEquals(RecruitmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The job id travels as the string "1" in the "jobId" extra.
        assertEquals("1", detail.getStringExtra("jobId"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        launch();
        locateIn("深圳市", 22.5553, 113.8830);
        // Marks job 2 as recommended after the first load. The refreshed list must then hold two
        // rows with the same first row, so refresh replaces page one rather than appending to it.
        server.data().getJSONArray("jobs").getJSONObject(2).put("recommend", 1);
        SmartRefreshLayout refresh = home.findViewById(R.id.loadmore_layout);
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> jobs().getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        assertEquals("电子厂普工", titles().get(0));
    }

    @Test
    public void aFixInAnotherCityThanTheChosenOneAsksToSwitch() throws Exception {
        // Seeding City makes the home tab show that city before any fix, so a fix elsewhere brings
        // up the switch dialog.
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("City", "东莞市");
        launch();
        assertEquals("东莞市", text(home, R.id.address_tv));
        locateIn("深圳市", 22.5553, 113.8830);
        AlertDialog hint = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        View view = shadowOf(hint).getView();
        assertEquals("定位到你在深圳市", text(view, R.id.location_tv));
        // click idles the looper, so the city switch has applied before the label is read.
        click(view.findViewById(R.id.convert_tv));
        assertEquals("深圳市", text(home, R.id.address_tv));
        waitUntil(() -> titles().contains("电子厂普工"));
        assertEquals("1", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("1"));
    }

    @Test
    public void aCityFromThePickerReloadsTheJobs() throws Exception {
        launch();
        locateIn("深圳市", 22.5553, 113.8830);
        // Changes job 3 before the pick; after the picker returns, the list must show exactly that
        // job's title.
        server.data().getJSONArray("jobs").getJSONObject(3).put("job_check", "1");
        click(home.findViewById(R.id.address_ll));
        Intent picker = nextStartedForResult(activity);
        assertEquals(AddressActivity.class.getName(), picker.getComponent().getClassName());

        // receiveResult delivers the picker's answer as if the user had chosen the city there.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("City", "东莞市"));
        waitUntil(() -> titles().equals(java.util.Collections.singletonList("注塑技工")));
        assertEquals("东莞市", text(home, R.id.address_tv));
        // The stored longitude differs from the fix's 113.8830, so it comes from the picked city
        // rather than from the device.
        assertEquals("113.9152116", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("LONGITUDE"));
    }

    @Test
    public void jobTypesAndSearchOpenTheirPagesWithTheCityAndLocation() throws Exception {
        launch();
        RecyclerView types = home.findViewById(R.id.job_type_rv);
        // Lays the type list out so that its children exist and can be tapped.
        layOut(types, 480, 10000);

        // Denies the startup permission request first, which must produce the permission toast.
        answerPermissions(activity, false);
        assertEquals("获取附近职位列表需要开启定位权限", toast());
        click(types.getChildAt(0));
        locateIn("深圳市", 22.5553, 113.8830);
        // This toast comes from the tap made before the fix, which found no location yet.
        assertEquals("正在获取定位中...", toast());
        click(types.getChildAt(0));
        Intent page = nextStarted(activity);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        // The coordinates print as doubles, so 113.8830 appears as 113.883 and 22.5553 stays
        // unchanged.
        assertEquals(server.baseUrl() + "/Main/jobList.aspx?typeId=1&cityName=深圳市&lat=22.5553&lng=113.883",
                page.getStringExtra("UrlAddress"));

        // The third type opens a notice dialog instead of a page.
        click(types.getChildAt(2));
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("该类别暂未开放，敬请期待", shadowOf(notice).getMessage().toString());

        click(home.findViewById(R.id.serach_ll));
        assertEquals(server.baseUrl() + "/Main/search.aspx?cityName=深圳市&lat=22.5553&lng=113.883",
                nextStarted(activity).getStringExtra("UrlAddress"));
    }

    @Test
    public void aFixWithoutACityEndsTheLoadingAndAPullToRefreshStillEnds() throws Exception {
        launch();
        // A fix whose geocoded address has no locality; the loading view must still hide, and City
        // is stored as "".
        giveLocation(22.5553, 113.8830, null);
        grantPermissions(activity);
        waitUntil(() -> home.findViewById(R.id.loading_ll).getVisibility() == View.GONE);
        assertEquals("", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("City"));

        SmartRefreshLayout refresh = home.findViewById(R.id.loadmore_layout);
        assertTrue(refresh.autoRefresh());
        // A refresh with no city must still end, so isRefreshing is false once every request is
        // answered.
        waitUntil(AppTestBase::answered);
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void withoutJobsTheEmptyTextShows() throws Exception {
        // No jobs in the server data, so the list stays empty and the no-data text shows.
        server.data().getJSONArray("jobs").clear();
        launch();
        locateIn("深圳市", 22.5553, 113.8830);
        assertEquals(View.VISIBLE, home.findViewById(R.id.nodata_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loading_ll).getVisibility());
        assertEquals("暂无职位", ((TextView) home.findViewById(R.id.nodata_tv)).getText().toString());
    }
}
