/*
 * Opens RecruitmentDetailActivity for a job id from the test server's data and checks what each
 * kind of visitor sees and may do. A guest sees the formatted job, photos, map and count and is
 * sent to login. A person signs up through a date picker, can then consult, and needs a real-name
 * ID for sign-up and complaint. An enterprise owner gets buttons to take down, put up, edit and
 * delete, limited by the job's state. open() replaces the activity and waits for its requests, so
 * one test can visit several jobs. signUps() asks the server directly.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RecruitmentDetailActivityTest extends AppTestBase {
    /**
     * Holds the activity from the latest open() call; every helper and assertion reads this one,
     * so reopening a job drops the previous screen.
     */
    private RecruitmentDetailActivity activity;

    /**
     * The id travels as the string extra jobId; an id the server has no job for leads to the
     * not-found toast and a finishing screen.
     */
    private void open(String jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitmentDetailActivity.class).putExtra("jobId", jobId);
        activity = Robolectric.buildActivity(RecruitmentDetailActivity.class, intent).setup().get();
        waitUntil(AppTestBase::answered);
    }

    /** Job 1's sign-ups as the server counts them. */
    private int signUps() {
        try {
            // The count arrives as a string in data[0].count and is parsed. Checked exceptions
            // from call are rethrown as AssertionError, so the helper can be used inside a
            // waitUntil lambda.
            return Integer.parseInt(com.alibaba.fastjson.JSON.parseObject(call("Job", "method=getSignCount&job_Id=1"))
                    .getJSONArray("data").getJSONObject(0).getString("count"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The newest AlertDialog, whichever action opened it.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Presses one button of the newest dialog, then waits for the request it sends to be answered
     * before any assertion runs.
     */
    private static void answer(int button) {
        click(dialog().getButton(button));
        waitUntil(AppTestBase::answered);
    }

    @Test
    public void aGuestSeesTheJobWithItsPhotosMapAndCount() {
        open("1");
        assertEquals("电子厂普工", text(activity, R.id.job_title_tv));
        assertEquals("5500元/月", text(activity, R.id.job_price_tv));
        assertEquals("每月15号", text(activity, R.id.salary_time_tv));
        assertEquals("18岁", text(activity, R.id.age_limit_tv));
        assertEquals("不限", text(activity, R.id.area_quota_tv));
        // The description is expected with seven leading spaces before its text.
        assertEquals("       无", text(activity, R.id.other_discription_tv));
        assertEquals("立即报名", text(activity, R.id.sign_now_tv));
        assertEquals("0人已报名", text(activity, R.id.registered_count_tv));
        MapView map = activity.findViewById(R.id.bmapView);
        // The map is checked for its centre latitude, within 1e-9, and for an exact zoom of 18.
        assertEquals(22.5553, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, map.getMap().getMapStatus().zoom, 0);

        RecyclerView photos = activity.findViewById(R.id.image_rv);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The RecyclerView is laid out at 480 by 10000, so its rows exist and getChildAt(1)
        // returns the second photo.
        layOut(photos, 480, 10000);
        click(photos.getChildAt(1));
        Intent viewer = nextStarted(activity);
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping the second photo passes index 1 and the whole list of image URLs, so the viewer
        // can open on that photo.
        assertEquals(1, viewer.getIntExtra("selectedIndex", 0));
        assertEquals(server.baseUrl() + "/img/share_logo.png", viewer.getStringArrayListExtra("imagePath").get(1));

        // For a guest the sign-up button leads to login instead of starting a sign-up.
        click(activity.findViewById(R.id.register_now_ll));
        assertEquals(LoginNewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theRulesOfSalaryUnitAgeAndArea() {
        // Job 2 pays per day, job 3 per hour and job 5 per piece. Job 3's two age limits are
        // joined by a semicolon, and job 2 hides the proportion view and asks to apply instead of
        // sign up.
        open("2");
        assertEquals("180元/日", text(activity, R.id.job_price_tv));
        assertEquals("当日结薪", text(activity, R.id.salary_time_tv));
        assertEquals("45岁", text(activity, R.id.age_limit_tv));
        assertEquals("回维藏彝已满员", text(activity, R.id.area_quota_tv));
        assertEquals("立即申请", text(activity, R.id.sign_now_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.proportion).getVisibility());
        assertEquals("       表现优秀可转正", text(activity, R.id.other_discription_tv));
        open("3");
        assertEquals("22元/小时", text(activity, R.id.job_price_tv));
        assertEquals("18岁;50岁", text(activity, R.id.age_limit_tv));
        open("5");
        assertEquals("0.5元/件", text(activity, R.id.job_price_tv));
    }

    @Test
    public void aPersonSignsUpPicksADateAndMayThenConsult() throws Exception {
        login("13800000001", "123456");
        open("1");
        // Consulting before signing up is refused with a toast and opens nothing.
        click(activity.findViewById(R.id.advisory_ll));
        assertEquals("请先报名才能咨询!", toast());

        click(activity.findViewById(R.id.register_now_ll));
        // The picker dialog and the new count may arrive in either order, so the wait needs both
        // before going on.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "1人已报名".equals(text(activity, R.id.registered_count_tv)));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label inside the picker window's decor view.
        click(findButton(picker.getWindow().getDecorView(), "确定"));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(result.isShowing());
        assertEquals("报名成功", text(result.getContentView(), R.id.sigln_tv));
        // The server counted the sign-up as soon as the picker appeared, so confirming a date
        // leaves the count at one.
        assertEquals(1, signUps());

        waitUntil(AppTestBase::answered); // the consult status that the sign-up asked for again
        click(activity.findViewById(R.id.advisory_ll));
        // Once signed up, consulting shows a dialog whose message is the contact number.
        assertEquals("075512345678", shadowOf(dialog()).getMessage().toString());

        forgetLastTap();
        click(activity.findViewById(R.id.register_now_ll));
        // A second sign-up is refused with the already-signed-up toast.
        waitUntil(() -> "您已报名该职位".equals(toast()));
    }

    @Test
    public void closingThePickerWithoutADateCancelsTheSignUp() throws Exception {
        login("13800000001", "123456");
        open("1");
        click(activity.findViewById(R.id.register_now_ll));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sign-up is already recorded while the picker is open.
        assertEquals(1, signUps());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the picker without a date must undo the sign-up on the server; the count is
        // polled, since the undo is a separate request.
        waitUntil(() -> signUps() == 0);
    }

    @Test
    public void withoutARealNameIdSignUpComplaintAndShareAskForIt() throws Exception {
        // This account has no real-name ID, so both sign-up and complaint open the real-name page
        // for a result.
        login("13800000002", "123456");
        open("1");
        click(activity.findViewById(R.id.register_now_ll));
        waitUntil(() -> "请先实名认证".equals(toast()));
        assertEquals(server.baseUrl() + "/Main/realName.aspx", nextStartedForResult(activity).getStringExtra("UrlAddress"));
        click(activity.findViewById(R.id.complaint_ll));
        assertEquals(server.baseUrl() + "/Main/realName.aspx", nextStartedForResult(activity).getStringExtra("UrlAddress"));
    }

    @Test
    public void withARealNameIdComplaintOpensItsPageAndShareNeedsWeChat() throws Exception {
        login("13800000001", "123456");
        open("1");
        click(activity.findViewById(R.id.complaint_ll));
        Intent complaint = nextStartedForResult(activity);
        // The complaint page carries the job id in its URL and is opened with CanPullDown set.
        assertEquals(server.baseUrl() + "/Main/complaint.aspx?jobId=1", complaint.getStringExtra("UrlAddress"));
        assertTrue(complaint.getBooleanExtra("CanPullDown", false));

        click(activity.findViewById(R.id.share_ll));
        View share = shadowOf(dialog()).getView();
        click(share.findViewById(R.id.ll_wechat));
        // Sharing to WeChat without the app installed ends in the install-first toast.
        assertEquals("请先安装微信！", toast());
    }

    @Test
    public void anEnterpriseTakesDownPutsUpEditsAndDeletesItsJobs() throws Exception {
        // For the owner the four action buttons change roles. share_ll reports the state or puts
        // the job up, advisory_ll takes it down, register_now_ll edits and complaint_ll deletes.
        // Every change goes through a confirm dialog.
        login("13900000001", "654321");
        open("1");
        assertEquals("刪除", text(activity, R.id.icon1_text));
        assertEquals("更新职位", text(activity, R.id.sign_now_tv));
        click(activity.findViewById(R.id.share_ll));
        // Job 1 is already up, so share_ll only shows a toast and opens no dialog.
        assertEquals("该职位已上架", toast());
        click(activity.findViewById(R.id.advisory_ll));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("下架成功", toast());
        // The take-down sets job_state to "1" in the server data, and the activity sets RESULT_OK
        // for its caller.
        assertEquals("1", server.data().getJSONArray("jobs").getJSONObject(0).getString("job_state"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        open("2");
        click(activity.findViewById(R.id.share_ll));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("上架成功", toast());

        open("1");
        click(activity.findViewById(R.id.register_now_ll));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The edit page uses a fixed host rather than server.baseUrl(), with jobId and typeId in
        // its query.
        assertEquals("http://web.jobsite.example/Main/qiye/postJob.aspx?jobId=1&typeId=1",
                nextStartedForResult(activity).getStringExtra("UrlAddress"));
        click(activity.findViewById(R.id.complaint_ll));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", toast());
        // A successful delete finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEnterprisesJobStateDecidesWhatItMayDo() throws Exception {
        login("13900000001", "654321");
        // Job 3 sits at index 2 and is set to state "1" before opening, so putting it up is
        // answered by a dialog asking for corrections instead of a success toast.
        server.data().getJSONArray("jobs").getJSONObject(2).put("job_state", "1");
        open("3");
        click(activity.findViewById(R.id.share_ll));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("本职位存在不规范信息，请修改后重新上架。如有疑问请联系客服处理!", shadowOf(dialog()).getMessage().toString());
        open("4");
        // Job 4 is under review, so editing is refused; job 5 was never approved, so taking it
        // down is refused.
        click(activity.findViewById(R.id.register_now_ll));
        assertEquals("该职位正在审核中", toast());
        open("5");
        click(activity.findViewById(R.id.advisory_ll));
        assertEquals("未审核通过的职位无需下架", toast());
    }

    @Test
    public void aJobThatCantBeLoadedClosesTheScreen() {
        // An id missing from the server data shows the not-found toast and closes the screen.
        open("999");
        assertEquals("职位不存在", toast());
        assertTrue(activity.isFinishing());
    }

}
