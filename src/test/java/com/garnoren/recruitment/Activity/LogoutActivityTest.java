/*
 * Drives LogoutActivity through its confirm dialog against the test server and checks both
 * outcomes. On success the activity finishes with RESULT_OK, the stored UserToken is emptied and
 * the server no longer knows the account, so logging in again is refused. When the server is
 * unreachable the activity stays open and the token survives. Each test logs in through
 * AppTestBase first, so a token exists before the screen is built.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogoutActivityTest extends AppTestBase {

    @Test
    public void confirmingEndsTheAccountAndClearsItsData() throws Exception {
        // The token from the login reply is kept so the server can be asked about this same user
        // after the account has ended.
        String token = login("13800000001", "123456").getString("user_token");
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        click(activity.findViewById(R.id.logout_tv));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(activity::isFinishing);
        assertEquals("注销成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "UserToken"));
        // A getUserInfo call with the old token must now answer state "error", which shows the
        // deletion reached the server and not only the local prefs.
        assertEquals("error", JSON.parseObject(call("User", "method=getUserInfo&userId=" + token)).getString("state"));

        // Logging back in with the same credentials must bring the not-registered toast and leave
        // the login screen open.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        click(login.findViewById(R.id.selece_iv));
        click(login.findViewById(R.id.login_tv));
        waitUntil(() -> "该账号未注册".equals(toast()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aFailedRequestKeepsTheUser() throws Exception {
        login("13800000001", "123456");
        // The server is stopped before the activity is built, so the confirmed request fails and
        // the test reaches the error path rather than a refusal from the server.
        server.stop();
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        click(activity.findViewById(R.id.logout_tv));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Any toast marks that the failed request has been handled; the finishing flag and the
        // token are checked only after that.
        waitUntil(() -> toast() != null);
        assertTrue(!activity.isFinishing());
        assertTrue(!PrefsUtils.getString(RuntimeEnvironment.getApplication(), "UserToken").isEmpty());
    }
}
