/*
 * Robolectric tests of the pay and share callback screens: each builds an activity with setup(),
 * passes it an open SDK response, then checks the application's sent broadcasts and whether the
 * screen is finishing.
 */
package com.garnoren.recruitment.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Every broadcast the application has sent so far in the test, in send order, so later indexes
     * also count the broadcasts of earlier screens.
     */
    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void anIntentNotFromWeChatPaysNothing() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent("not.from.wechat")).setup().get();
        // Building the pay screen without giving it any response must send nothing.
        assertTrue(broadcasts().isEmpty());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent("not.from.wechat")).setup().get();
        assertFalse(entry.isFinishing());
        // The share screen closes on an empty share response, while the pay screen, given none,
        // stays open.
        entry.onResp(new SendMessageToWX.Resp());
        assertTrue(entry.isFinishing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPayAnswerIsBroadcastAndClosesTheScreen() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(cancelled);
        assertEquals("WXPAY_FAIL", broadcasts().get(0).getAction());
        assertTrue(pay.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // Index 1 because the failure broadcast from the first screen is still in the list.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get().onResp(paid);
        assertEquals("WXPAY_SUCCESS", broadcasts().get(1).getAction());
    }
}
