/*
 * Drives the city picker screen under Robolectric and checks it through the rows it shows rather
 * than through its internals. launch builds the activity with empty name and code extras, then
 * waits for the first answer and for the list adapter. rows lays the RecyclerView out at a fixed
 * size so that its children exist, then reads their texts, and tap reuses that layout to click a
 * row by its name. Each test launches its own activity, and a test that expects a location fix
 * must set the fix up and grant the permission before launching.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.View.city_selecet.model.CityItem;
import com.garnoren.recruitment.View.city_selecet.view.SideIndexBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressActivityTest extends AppTestBase {
    private AddressActivity activity;

    /**
     * Waits for the list adapter as well as the first answer, because rows and tap read the list's
     * children and there are none before the adapter is set.
     */
    private void launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("name", "").putExtra("code", "");
        activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        waitUntil(() -> answered() && list().getAdapter() != null);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.cp_city_recyclerview);
    }

    /** The texts of the rows the list shows now. */
    private List<String> rows() {
        return rows(3000);
    }

    /**
     * Children exist only after measure and layout, so the height decides how many rows are read:
     * 3000 pixels by default, or 300 to keep the list shorter than its content. A nested
     * RecyclerView child is the hot-city grid and has no item_tv, so it is reported as [hot].
     */
    private List<String> rows(int height) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row instanceof RecyclerView ? "[hot]" : text(row, R.id.item_tv));
        }
        return rows;
    }

    /**
     * Lays the list out first; a name that is not among the laid-out rows fails the test instead
     * of scrolling to it.
     */
    private void tap(String name) {
        rows();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!(row instanceof RecyclerView) && text(row, R.id.item_tv).equals(name)) {
                click(row);
                return;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @Test
    public void citiesAreSortedByPinyinAndFoundByNameOrPinyin() {
        List<CityItem> cities = new ArrayList<>();
        for (String name : new String[]{"深圳市", "阿坝州", "东莞市", "重庆市", "北京市", "2号城"}) {
            cities.add(new CityItem(name, "0"));
        }
        List<String> sorted = new ArrayList<>();
        for (CityItem city : new AddressActivity().sortCities(cities)) {
            sorted.add(city.getName() + ":" + city.getPinyin());
        }
        // Order follows pinyin, and 2号城, whose pinyin begins with a digit, comes after every
        // lettered name.
        assertEquals(Arrays.asList("阿坝州:abazhou", "北京市:beijingshi", "重庆市:chongqingshi", "东莞市:dongguanshi", "深圳市:shenzhenshi", "2号城:2haocheng"), sorted);

        launch();
        // Without a location fix the first row is the retry text, then the hot grid, then the
        // cities in pinyin order.
        assertEquals(Arrays.asList("定位失败，点击重试", "[hot]", "阿坝州", "北京市"), rows().subList(0, 4));
        ((EditText) activity.findViewById(R.id.cp_search_box)).setText("shen");
        // A pinyin prefix leaves only the matching city and hides the side index; a full pinyin or
        // the Chinese name matches the same way.
        assertEquals(Arrays.asList("深圳市"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.cp_side_index_bar).getVisibility());
        ((EditText) activity.findViewById(R.id.cp_search_box)).setText("chongqing");
        assertEquals(Arrays.asList("重庆市"), rows());
        ((EditText) activity.findViewById(R.id.cp_search_box)).setText("东莞");
        assertEquals(Arrays.asList("东莞市"), rows());
        ((EditText) activity.findViewById(R.id.cp_search_box)).setText("xyz");
        // A term that matches nothing shows the empty view; the clear button brings back the list
        // and the index bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cp_empty_view).getVisibility());
        click(activity.findViewById(R.id.cp_clear_all));
        assertEquals(View.GONE, activity.findViewById(R.id.cp_empty_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cp_side_index_bar).getVisibility());
    }

    @Test
    public void touchingALetterScrollsToItsSection() {
        launch();
        // A 300-pixel list is shorter than its content, so jumping to a section moves the first
        // visible row.
        rows(300);
        SideIndexBar bar = activity.findViewById(R.id.cp_side_index_bar);
        bar.layout(0, 0, 40, 2900);
        int letter = Arrays.asList(SideIndexBar.INDEXES).indexOf("C");
        // Touches the middle of the letter's band: the bar's 2900 pixels are split evenly over
        // INDEXES, so letter index i lies at 2900 / INDEXES.length × (i + 0.5).
        float y = 2900f / SideIndexBar.INDEXES.length * (letter + 0.5f);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("C", text(activity, R.id.cp_overlay));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cp_overlay).getVisibility());
        LinearLayoutManager manager = (LinearLayoutManager) list().getLayoutManager();
        // The list is laid out again so the scroll takes effect before the first visible row is
        // read; that row should be the first C city, 长沙市.
        rows(300);
        assertEquals("长沙市", text(manager.findViewByPosition(manager.findFirstVisibleItemPosition()), R.id.item_tv));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.cp_overlay).getVisibility());
    }

    @Test
    public void aPickedCityGoesBackAndAMunicipalityOpensItsDistricts() {
        launch();
        tap("东莞市");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("东莞市", shadowOf(activity).getResultIntent().getStringExtra("City"));

        launch();
        tap("北京市");
        // A municipality opens a district popup instead of returning.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView districts = popup.getContentView().findViewById(R.id.address_rv);
        // The districts fill in later, so the test waits for four items and lays the list out
        // before clicking the third child. That district comes back as the result and ends the
        // picker.
        waitUntil(() -> districts.getAdapter().getItemCount() == 4);
        districts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        districts.layout(0, 0, 480, 800);
        click(districts.getChildAt(2));
        assertEquals("朝阳区", shadowOf(activity).getResultIntent().getStringExtra("City"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocatedCityRowFollowsTheFix() throws Exception {
        // The fix and the permission are set before launch so that the first location request
        // succeeds and the location row shows the city.
        giveLocation(22.5553, 113.8830, "深圳市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        waitUntil(() -> rows().get(0).equals("深圳市"));
        tap("深圳市");
        assertEquals("深圳市", shadowOf(activity).getResultIntent().getStringExtra("City"));
    }

    @Test
    public void aFixThatComesAfterThePickerClosedIsDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("name", "").putExtra("code", "");
        ActivityController<AddressActivity> picker = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        activity = picker.get();
        waitUntil(() -> answered() && list().getAdapter() != null && rows().get(0).equals("定位失败，点击重试"));
        giveLocation(22.5553, 113.8830, "深圳市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        list().getChildAt(0).performClick(); // retry
        // Polls in 10 ms steps, for up to about ten seconds, while the main looper is idle, so
        // that the fix is queued but has not run when the screen is destroyed.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            sleep(10); // until the fix is on its way to the main thread
        }
        // The picker is destroyed before the queued fix runs, and that late fix must leave the
        // cached city empty.
        picker.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("City"));
    }
}
