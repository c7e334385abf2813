/*
 * Checks CountdownHelper, which reads a start time kept in DiskCache under a key and shows the
 * remaining seconds on a label. At zero it writes 0 under the key and shows the resend text.
 * checkCountdown runs its callback only once no countdown is running, and a null label only
 * produces a toast.
 */
package com.garnoren.recruitment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRunningCountdownTicksDownThenOffersToSendAgain() {
        TextView label = new TextView(app);
        // A start time 59 s in the past with a 60-second length leaves one second. The label reads
        // 1, and the finish comes well inside the loop's 4 s limit.
        DiskCache.getInstance(app).put("code", String.valueOf(System.currentTimeMillis() - 59000));
        CountdownHelper helper = new CountdownHelper("code", app, 60, label, "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1秒后重新获取", label.getText().toString());
        final int[] finished = {0};
        // While the countdown runs, checkCountdown neither runs the callback nor shows a toast.
        helper.checkCountdown(false, "", () -> finished[0]++);
        assertEquals(0, finished[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        long end = System.currentTimeMillis() + 4000;
        // Advances the main looper and the real clock together, since the stored start is
        // wall-clock time; the 4 s cap stops a stuck countdown from hanging the test.
        while (!label.getText().toString().equals("重新发送") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals("重新发送", label.getText().toString());
        assertEquals("0", DiskCache.getInstance(app).get("code"));
        // After the finish, the callback runs exactly once.
        helper.checkCountdown(true, "", () -> finished[0]++);
        assertEquals(1, finished[0]);
    }

    @Test
    public void withoutALabelItOnlySaysSo() {
        new CountdownHelper("code", app, 60, null, "");
        assertEquals("倒计时按钮为空", ShadowToast.getTextOfLatestToast());
    }
}
