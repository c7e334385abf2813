/*
 * Exercises the sign-in tab of MainActivity: picking an hours cell in the time grid and clocking
 * in, and changing an already clocked day through a confirmation dialog. It also covers choosing
 * another day with the date picker, and the links that send a guest to login or a logged-in person
 * to portal pages. open() builds the activity, switches to the tab and waits for the server;
 * pickHours lays the grid out before clicking a cell. Tests that need a person call login before
 * open, and the third test builds the activity again after logging in instead of reusing the guest
 * one.
 */
package com.garnoren.recruitment.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.garnoren.recruitment.Activity.LoginNewActivity;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignInFragmetnTest extends AppTestBase {
    /**
     * Both fields are replaced on every open() call; tab is the fragment's root view that the
     * helpers search.
     */
    private MainActivity activity;
    private View tab;

    private void open() {
        server.data().getJSONArray("version").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.rb_2));
        tab = activity.findFragment(SignInFragmetn.class).getView();
        // Waiting here means the assertions that follow read the tab after the server has
        // answered.
        waitUntil(AppTestBase::answered);
    }

    private void pickHours(int index) {
        RecyclerView grid = tab.findViewById(R.id.time_rv);
        // Laying the grid out at width 480 and height 10000 gives the RecyclerView room to bind
        // every cell, so getChildAt(16) reaches the cell at position 16.
        layOut(grid, 480, 10000);
        click(grid.getChildAt(index));
    }

    @Test
    public void aPersonClocksInAndChangesTheDaysHours() throws Exception {
        login("13800000001", "123456");
        open();
        // Clicking sign-in with no cell chosen only shows a toast, and the total stays 0.
        assertEquals("0", text(tab, R.id.time_total));
        click(tab.findViewById(R.id.signIn_tv));
        assertEquals("请选择签到时长", toast());

        // Cell 16 reads 8h and cell 15 later stands for 7.5 hours, so neighbouring cells differ by
        // half an hour.
        pickHours(16);
        assertEquals("8h", text(((RecyclerView) tab.findViewById(R.id.time_rv)).getChildAt(16), R.id.item_tv));
        click(tab.findViewById(R.id.signIn_tv));
        waitUntil(() -> "8".equals(text(tab, R.id.time_total)));
        assertEquals("打卡成功", toast());
        waitUntil(() -> "当日工时: 8".equals(text(tab, R.id.today_time_tv)));

        // Clocking in again on the same day asks first. The dialog names today's date in
        // yyyy-MM-dd and both the old 8 and the new 7.5, and only the positive button sends the
        // change.
        pickHours(15);
        click(tab.findViewById(R.id.signIn_tv));
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(day + " 已打卡8小时，是否修改为7.5小时？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> "7.5".equals(text(tab, R.id.time_total)));
        assertEquals("修改成功", toast());
    }

    @Test
    public void theDatePickerChangesTheDayAndItsTotal() throws Exception {
        String token = login("13800000001", "123456").getString("user_token");
        // A six-hour record for a fixed day is created straight through the server before the
        // activity exists, so the tab has something to show once that day is picked.
        call("User", "method=Workclock&userId=" + token + "&clock_time=2026-03-05&clock_time_length=6");
        open();
        click(tab.findViewById(R.id.date_ll));
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker datePicker = findDatePicker(picker.getWindow().getDecorView());
        // DatePicker months count from 0, so month 2 is the third month, matching the record
        // created above and the month shown in the label.
        datePicker.updateDate(2026, 2, 5);
        click(findButton(picker.getWindow().getDecorView(), "确定"));
        assertEquals("03月05日", text(tab, R.id.date_tv));
        waitUntil(() -> "当日工时: 6".equals(text(tab, R.id.today_time_tv)));
    }

    @Test
    public void theLinksSendAGuestToLoginAndAPersonToTheirPages() throws Exception {
        open();
        // signIn_tv comes last so that the page loop below can reuse the first three ids at the
        // same indices.
        int[] links = {R.id.set_price_ll, R.id.cycle_set_ll, R.id.statistics_ll, R.id.signIn_tv};
        for (int link : links) {
            click(tab.findViewById(link));
            // For a guest, every link, the sign-in button included, starts the login screen for a
            // result.
            assertEquals(LoginNewActivity.class.getName(), nextStartedForResult(activity).getComponent().getClassName());
        }
        login("13800000001", "123456");
        open();
        String[] pages = {"/Main/setPrice.aspx", "/Main/cycleSet.aspx", "/Main/statistics.aspx"};
        for (int i = 0; i < pages.length; i++) {
            click(tab.findViewById(links[i]));
            // Each page address is the server's base URL followed by the path, passed in the
            // UrlAddress extra.
            assertEquals(server.baseUrl() + pages[i], nextStarted(activity).getStringExtra("UrlAddress"));
        }
    }

    /**
     * Depth-first search over children in index order, returning the first DatePicker found or
     * null when the tree has none.
     */
    static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
