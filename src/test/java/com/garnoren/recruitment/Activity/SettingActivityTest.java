/*
 * Builds SettingActivity with the H5UrlTotalModel extra, filled from the server's goSearchPage
 * reply. It then checks the cache size and clearing, the menus that differ by account, plain
 * logout, and account cancellation. Cancellation hands off to LogoutActivity, and settings finish
 * only when it returns RESULT_OK. open() may be called again after a second login, so the screen
 * is rebuilt for the new account.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends AppTestBase {
    private SettingActivity activity;

    private void open() throws Exception {
        // goSearchPage's reply is parsed straight into H5UrlTotalModel and passed under the extra
        // name the activity reads.
        H5UrlTotalModel pages = JSON.parseObject(call("Home", "method=goSearchPage"), H5UrlTotalModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("H5UrlTotalModel", pages);
        activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        waitUntil(AppTestBase::answered);
    }

    private static void confirm() {
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Lays out the menu so its first row exists, taps it and returns the UrlAddress of the page it
     * starts; that row differs between person and enterprise.
     */
    private String firstMenu() {
        RecyclerView menu = activity.findViewById(R.id.setting_rv);
        layOut(menu, 480, 10000);
        click(menu.getChildAt(0));
        return nextStarted(activity).getStringExtra("UrlAddress");
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // A 2048-byte file in the cache dir makes the size non-zero, so it shows in KB before
        // clearing.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        DiskCache cacheOfTheApp = DiskCache.getInstance(RuntimeEnvironment.getApplication());
        cacheOfTheApp.put("City", "深圳市");
        open();
        assertTrue(text(activity, R.id.tv_cache_size).endsWith("KB"));
        click(activity.findViewById(R.id.ll_clear_cache));
        confirm();
        waitUntil(activity::isFinishing);
        // After clearing, the size reads 0.0B and DiskCache entries are empty, yet a later put
        // still works, so the cache stays usable.
        assertEquals("0.0B", text(activity, R.id.tv_cache_size));
        assertEquals("", cacheOfTheApp.get("City"));
        cacheOfTheApp.put("City", "佛山市");
        assertEquals("佛山市", cacheOfTheApp.get("City"));
    }

    @Test
    public void personAndEnterpriseGetTheirOwnMenus() throws Exception {
        login("13800000001", "123456");
        open();
        assertEquals(server.baseUrl() + "/Main/account.aspx", firstMenu());
        // Logging in as the enterprise replaces the stored user, and reopening builds the
        // enterprise menu.
        login("13900000001", "654321");
        open();
        assertEquals(server.baseUrl() + "/Main/qiye/info.aspx", firstMenu());
    }

    @Test
    public void loggingOutClearsTheUserAndTellsTheCaller() throws Exception {
        login("13800000001", "123456");
        open();
        click(activity.findViewById(R.id.tv_logout));
        confirm();
        // The token is checked with no wait, so logout must empty UserToken as soon as it is
        // confirmed.
        assertEquals("", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "UserToken"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheAccountGoesThroughLogoutActivity() throws Exception {
        login("13800000001", "123456");
        open();
        click(activity.findViewById(R.id.tv_user_rules));
        // The user rules and privacy links use a fixed host, not server.baseUrl().
        assertEquals("http://web.recruit.example/Main/user_protect.aspx", nextStarted(activity).getStringExtra("UrlAddress"));
        click(activity.findViewById(R.id.tv_privacy_policy));
        assertEquals("http://web.recruit.example/Main/hide_protect.aspx", nextStarted(activity).getStringExtra("UrlAddress"));

        click(activity.findViewById(R.id.logout_tv));
        confirm();
        Intent logout = nextStartedForResult(activity);
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        // A cancelled LogoutActivity leaves settings open; only RESULT_OK is passed on to the
        // caller and finishes the screen.
        shadowOf(activity).receiveResult(logout, Activity.RESULT_CANCELED, null);
        assertTrue(!activity.isFinishing());
        shadowOf(activity).receiveResult(logout, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
