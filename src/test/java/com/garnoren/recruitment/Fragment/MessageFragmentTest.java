/*
 * Follows the unread-message badge on the main screen through login, a poll tick and logout.
 * Tapping the message tab while logged out starts login for a result; the test logs in directly at
 * the server and then returns RESULT_OK, so the activity reloads as if the login screen had
 * finished. Giving another message to the user and advancing the looper by POLL_INTERVAL makes the
 * next poll report two unread. Clearing prefs and returning from settings acts as a logout, which
 * must empty the list, show the empty text and hide the badge.
 */
package com.garnoren.recruitment.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MessageFragmentTest extends AppTestBase {

    @Test
    public void theBadgeFollowsTheUnreadCountAndClearsAfterLogout() throws Exception {
        server.data().getJSONArray("version").clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppTestBase::answered);
        assertEquals(View.GONE, activity.findViewById(R.id.message_tv).getVisibility());

        click(activity.findViewById(R.id.rb_3));
        // The login screen the tab started is taken out here and answered later with
        // receiveResult.
        Intent toLogin = nextStartedForResult(activity);
        login("13800000001", "123456");
        shadowOf(activity).receiveResult(toLogin, Activity.RESULT_OK, null);
        waitUntil(() -> activity.findViewById(R.id.message_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", text(activity, R.id.message_tv));
        click(activity.findViewById(R.id.rb_3));
        RecyclerView list = activity.findFragment(MessageFragment.class).getView().findViewById(R.id.message_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        // Assigns message 2 to the logged-in user, so the next poll finds one more unread message.
        server.data().getJSONArray("messages").getJSONObject(2).put("userId", "101");
        // Advances the looper clock by one poll interval, so the poll scheduled by the fragment
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessageFragment.POLL_INTERVAL));
        waitUntil(() -> "2".equals(text(activity, R.id.message_tv)));

        click(activity.findViewById(R.id.rb_4));
        click(activity.findFragment(MyselfFragment.class).getView().findViewById(R.id.more_setting_rl));
        Intent settings = nextStartedForResult(activity);
        // Clearing prefs drops the stored token before settings returns, which the app then treats
        // as logged out.
        PrefsUtils.clear(RuntimeEnvironment.getApplication());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // The wait requires both conditions, so the assertions run only after the reload has been
        // answered and applied.
        waitUntil(() -> answered() && list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.message_tv).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findFragment(MessageFragment.class).getView().findViewById(R.id.empty_tv).getVisibility());
    }
}
