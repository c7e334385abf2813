/*
 * Launches MainActivity as a guest, a person or an enterprise and checks several things against
 * the test server. These are which bottom tabs show, which fragment is visible first, the badge
 * counts loaded after startup, the double-back exit, and the update dialog built from the server's
 * version record. launch() waits until AppTestBase::answered holds, so assertions see the state
 * after startup requests and not before. Tests that change server.data() do so before launch(), so
 * the startup request reads the altered record.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.Fragment.ReleaseFragment;
import com.garnoren.recruitment.Fragment.SignInFragmetn;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Builds and sets up a fresh MainActivity, then blocks until the startup requests are
     * answered, so every test starts from the same settled screen.
     */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppTestBase::answered);
        return activity;
    }

    /**
     * True only for View.VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean visible(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aGuestGetsTheHomeTabAndIsSentToLoginByTheGatedTabs() {
        MainActivity activity = launch();
        assertFalse(visible(activity, R.id.rb_6));
        assertTrue(activity.findFragment(com.garnoren.recruitment.Fragment.HomepageFragemnt.class).isVisible());

        // Each gated tab must start LoginNewActivity for a result instead of switching content,
        // and the check after the loop shows the home fragment stayed visible.
        for (int tab : new int[]{R.id.rb_2, R.id.rb_3, R.id.rb_4}) {
            click(activity.findViewById(tab));
            Intent login = nextStartedForResult(activity);
            assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        }
        assertTrue(activity.findFragment(com.garnoren.recruitment.Fragment.HomepageFragemnt.class).isVisible());
    }

    @Test
    public void aPersonSwitchesToTheSignInTabAndSeesTheBadges() throws Exception {
        login("13800000001", "123456");
        // Signing this user up for job 1 before launch gives the server one record, which is why
        // both badges below are expected to read "1".
        call("Job", "method=signUpJob&job_Id=1&userId=" + com.garnoren.common.util.PrefsUtils.getString(
                org.robolectric.RuntimeEnvironment.getApplication(), "UserToken"));
        MainActivity activity = launch();
        assertFalse(visible(activity, R.id.rb_6));
        click(activity.findViewById(R.id.rb_2));
        assertTrue(activity.findFragment(SignInFragmetn.class).isVisible());
        // The badges are filled by a later request, so the test waits until both views turn
        // visible before reading their text.
        waitUntil(() -> visible(activity, R.id.message_tv) && visible(activity, R.id.myself_tv));
        assertEquals("1", text(activity, R.id.message_tv));
        assertEquals("1", text(activity, R.id.myself_tv));
    }

    @Test
    public void anEnterpriseStartsOnTheReleaseTab() throws Exception {
        // For the enterprise account rb_6 is shown in place of rb_1 and rb_2, and ReleaseFragment
        // is the page it starts on.
        login("13900000001", "654321");
        MainActivity activity = launch();
        assertTrue(visible(activity, R.id.rb_6));
        assertFalse(visible(activity, R.id.rb_1));
        assertFalse(visible(activity, R.id.rb_2));
        assertTrue(activity.findFragment(ReleaseFragment.class).isVisible());
        waitUntil(() -> visible(activity, R.id.myself_tv));
        // The badge shows the count the server reports for this enterprise account.
        assertEquals("2", text(activity, R.id.myself_tv));
    }

    @Test
    public void backTwiceQuits() {
        MainActivity activity = launch();
        // The first back press only shows the exit hint and leaves the activity running; the
        // second press, made right after, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_app), toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerOptionalVersionOffersTheUpdate() {
        MainActivity activity = launch();
        // With the default server data the version record is newer and optional, so the dialog
        // appears at launch with the record's text as its message and a visible cancel button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增打卡统计\r\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Confirming starts an ACTION_VIEW on the record's up_link, here the server's download
        // path.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "/download/recruit.apk", view.getDataString());
    }

    @Test
    public void aForcedUpdateHasNoCancelAndABlankLinkToasts() {
        // The record is made compulsory and its up_link blanked before launch. The cancel button
        // is then GONE, and confirming shows the failure toast without starting any activity.
        server.data().getJSONArray("version").getJSONObject(0).fluentPut("is_compel", 1).fluentPut("up_link", "");
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("更新失败，请稍后再试", toast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void theCurrentVersionShowsNoDialog() {
        // With verison_no set to "1", the record no longer counts as newer, so no dialog is
        // created at all.
        server.data().getJSONArray("version").getJSONObject(0).put("verison_no", "1");
        launch();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
