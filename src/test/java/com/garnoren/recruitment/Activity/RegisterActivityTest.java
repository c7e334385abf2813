/*
 * Checks the verification-code countdown that RegisterActivity restores from the DiskCache key
 * "register", a start time in milliseconds. Within 60 seconds the button shows the seconds left
 * and refuses to send again. After that it offers the code again and the key is reset to "0".
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void aRunningCountdownShowsItsSecondsAndBlocksSendingAgain() {
        // Started 15 s ago, so at most 45 seconds remain. The lower bound is taken from the clock
        // after layout, so a slow run still passes.
        long start = System.currentTimeMillis() - 15000;
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("register", String.valueOf(start));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String shown = text(activity, R.id.tv_send_code);
        assertTrue(shown, shown.endsWith("秒后重新获取"));
        long seconds = Long.parseLong(shown.replace("秒后重新获取", ""));
        assertTrue(shown, seconds <= 45 && seconds >= 60 - (System.currentTimeMillis() - start) / 1000);
        click(activity.findViewById(R.id.tv_send_code));
        assertEquals("验证码已发送，请稍后再试", toast());
        click(activity.findViewById(R.id.tv_login));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredCountdownOffersTheCodeAgain() {
        // 61 s ago is past the 60 s window, so the countdown has expired.
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("register", String.valueOf(System.currentTimeMillis() - 61000));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("获取验证码", text(activity, R.id.tv_send_code));
        assertEquals("0", DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("register"));
    }
}
