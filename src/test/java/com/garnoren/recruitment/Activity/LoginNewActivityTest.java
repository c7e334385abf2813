/*
 * Covers the login screen: the login button is enabled only when both fields hold text, and login
 * goes through only with the agreement ticked. A successful answer stores the phone, name,
 * enterprise flag and token in the preferences. open passes jumpMain, which decides whether a
 * successful login starts the main screen or only returns RESULT_OK. The last test checks the
 * password toggle, the account clear button and how the register page's result fills the fields.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginNewActivityTest extends AppTestBase {
    private LoginNewActivity activity;

    private void open(boolean jumpMain) {
        // jumpMain false returns the result to the opener; true opens MainActivity once login
        // succeeds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class).putExtra("jumpMain", jumpMain);
        activity = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    private void type(String account, String password) {
        ((EditText) activity.findViewById(R.id.account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
    }

    private static String pref(String key) {
        return PrefsUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void aPersonLogsInWithTheAgreementTicked() {
        open(false);
        View login = activity.findViewById(R.id.login_tv);
        assertFalse(login.isEnabled());
        type("13800000001", "");
        assertFalse(login.isEnabled());
        type("13800000001", "123456");
        assertTrue(login.isEnabled());

        login.performClick();
        // Without the agreement ticked, the agreement row is animated, and after the wait the
        // token is still empty.
        assertNotNull(activity.findViewById(R.id.tongyi_ll).getAnimation());
        waitUntil(AppTestBase::answered);
        assertEquals("", pref("UserToken"));

        // Ticking selece_iv lets the same click go through.
        click(activity.findViewById(R.id.selece_iv));
        click(login);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000001", pref("UserPhone"));
        assertEquals("张三", pref("UserName"));
        assertEquals("0", pref("enterprise"));
        assertFalse(pref("UserToken").isEmpty());
        // With jumpMain false, no other screen is started.
        assertNull(nextStarted(activity));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        open(false);
        type("13800000001", "000000");
        click(activity.findViewById(R.id.selece_iv));
        click(activity.findViewById(R.id.login_tv));
        // The toast text comes from the server's answer, and the screen stays open.
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEnterpriseSentFromAJobGoesToMain() {
        open(true);
        type("13900000001", "654321");
        click(activity.findViewById(R.id.selece_iv));
        click(activity.findViewById(R.id.login_tv));
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The second account is an enterprise, stored as enterprise 1.
        assertEquals("1", pref("enterprise"));
    }

    @Test
    public void theFieldsHelpersAndTheRegisterPageAnswer() {
        open(false);
        EditText password = activity.findViewById(R.id.password_et);
        // show_iv toggles the password between shown and masked.
        click(activity.findViewById(R.id.show_iv));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(activity.findViewById(R.id.show_iv));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type("138", "x");
        // The clear button appears once the account field has text, and it empties that field.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_account_iv).getVisibility());
        click(activity.findViewById(R.id.close_account_iv));
        assertEquals("", text(activity, R.id.account_et));

        click(activity.findViewById(R.id.register_tv));
        Intent register = nextStartedForResult(activity);
        // The register link opens the H5 registration page for a result; the account and password
        // it returns fill the fields.
        assertEquals("http://www.recruit.example/Main/reg.aspx", register.getStringExtra("UrlAddress"));
        shadowOf(activity).receiveResult(register, Activity.RESULT_OK,
                new Intent().putExtra("account", "13800000009").putExtra("pwd", "abc123"));
        assertEquals("13800000009", text(activity, R.id.account_et));
        assertEquals("abc123", text(activity, R.id.password_et));
    }
}
