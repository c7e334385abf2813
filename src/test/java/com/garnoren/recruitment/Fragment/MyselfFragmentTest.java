/*
 * Tests the "me" tab for a person, an enterprise and a user without a real-name id. It checks the
 * shown details, which entries are visible, and which page each entry opens. open builds
 * MainActivity, denies its startup permission request, switches to the tab and waits until every
 * request is answered and the nickname no longer shows the logged-out text. Tests therefore log in
 * before calling open. page taps an entry and returns the opened address with the server's base
 * URL removed.
 */
package com.garnoren.recruitment.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.Activity.SettingActivity;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class MyselfFragmentTest extends AppTestBase {
    private MainActivity activity;
    private View tab;

    private void open() throws Exception {
        server.data().getJSONArray("version").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Answers MainActivity's startup permission request with a denial, so no request is left
        // pending while the tab loads.
        answerPermissions(activity, false);
        click(activity.findViewById(R.id.rb_4));
        tab = activity.findFragment(MyselfFragment.class).getView();
        waitUntil(() -> answered() && !text(tab, R.id.nickname_tv).equals("点击登录"));
    }

    private boolean shown(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The page a menu entry opens. */
    private String page(int entry) {
        click(tab.findViewById(entry));
        // Removing the base URL leaves only the path; for example, baseUrl + "/Main/wallet.aspx"
        // becomes "/Main/wallet.aspx".
        return nextStarted(activity).getStringExtra("UrlAddress").replace(server.baseUrl(), "");
    }

    @Test
    public void aPersonSeesTheirInfoAndTheirPages() throws Exception {
        login("13800000001", "123456");
        open();
        assertEquals("张三", text(tab, R.id.nickname_tv));
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(tab, R.id.phone_number_tv));
        assertEquals("余额: ¥ 12.5元", text(tab, R.id.balance_tv));
        assertTrue(shown(R.id.is_proxy));
        assertTrue(!shown(R.id.is_real_name) && !shown(R.id.release_job_rl) && shown(R.id.wallet_rl));
        assertEquals("/Main/wallet.aspx", page(R.id.wallet_rl));
        assertEquals("/Main/myQrCode.aspx", page(R.id.qr_code_rl));
        assertEquals("/Main/mySignUp.aspx", page(R.id.sign_up_rl));
        assertEquals("/Main/contribution.aspx", page(R.id.contribution_rl));
        assertEquals("/Main/cooperation.aspx", page(R.id.cooperation_rl));
        assertEquals("/Main/problems.aspx", page(R.id.daily_problems_rl));
        assertEquals("/Main/complaint.aspx", page(R.id.suggestions_rl));
        assertEquals("/Main/aboutUs.aspx", page(R.id.about_us_rl));

        click(tab.findViewById(R.id.more_setting_rl));
        Intent settings = nextStartedForResult(activity);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Settings receives the page list as a serialized H5UrlTotalModel holding all 17 entries.
        assertEquals(17, ((H5UrlTotalModel) settings.getSerializableExtra("H5UrlTotalModel")).getData().size());
    }

    @Test
    public void anEnterpriseSeesItsCountsAndItsPages() throws Exception {
        login("13900000001", "654321");
        // Gets the person's token through a direct login call without storing it, then signs that
        // person up for job 1, so the enterprise sees one sign-up.
        String person = JSON.parseObject(call("User", "method=login&user_tel=13800000001&user_pwd=123456")).getJSONArray("data").getJSONObject(0).getString("user_token");
        call("Job", "method=signUpJob&job_Id=1&userId=" + person);
        open();
        assertTrue(shown(R.id.release_job_rl) && !shown(R.id.wallet_rl) && !shown(R.id.qr_code_rl) && !shown(R.id.is_real_name));
        assertEquals("已报名人员", text(tab, R.id.sign_up_type_tv));
        assertEquals("离职审批", text(tab, R.id.contribution_type_tv));
        assertEquals("2", text(tab, R.id.lizhi_count_tv));
        assertEquals("1", text(tab, R.id.baoming_count_tv));
        // The tab badge shows 3, which equals the 2 and 1 counts shown above.
        assertEquals("3", text(activity, R.id.myself_tv));
        assertEquals("/Main/qiye/signUpList.aspx", page(R.id.sign_up_rl));
        assertEquals("/Main/qiye/leaveList.aspx", page(R.id.contribution_rl));
        assertEquals("/Main/qiye/postJob.aspx", page(R.id.release_job_rl));
    }

    @Test
    public void withoutARealNameIdThePagesAskForIt() throws Exception {
        login("13800000002", "123456");
        open();
        assertEquals("点击认证", text(tab, R.id.is_real_name));
        assertEquals("/Main/realName.aspx", page(R.id.is_real_name));
        // For this user, suggestions and the QR code both lead to the real-name page, and the
        // toast asks for real-name verification.
        assertEquals("/Main/realName.aspx", page(R.id.suggestions_rl));
        assertEquals("/Main/realName.aspx", page(R.id.qr_code_rl));
        assertEquals("请先实名认证", toast());
    }

    @Test
    public void anEntryTappedBeforeTheUserIsLoadedOrAnAnswerAfterTheTabIsGoneChangesNothing() throws Exception {
        login("13800000001", "123456");
        open();
        MyselfFragment fragment = activity.findFragment(MyselfFragment.class);
        // Starts a count request and removes the fragment before it is answered; waiting for
        // answered proves the late answer is handled without a crash.
        fragment.loadSignCount();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        waitUntil(AppTestBase::answered);

        // With the server stopped the user's details never load, so tapping an entry must start no
        // page.
        server.stop(); // the user's details fail to load
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.rb_4));
        tab = activity.findFragment(MyselfFragment.class).getView();
        waitUntil(AppTestBase::answered);
        click(tab.findViewById(R.id.suggestions_rl));
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void theAvatarIsPickedUploadedAndShown() throws Exception {
        login("13800000001", "123456");
        open();
        click(tab.findViewById(R.id.user_avater_iv));
        // Tapping the avatar asks for permission first, and only granting it makes the app start
        // the picker.
        grantPermissions(activity);
        Intent picker = nextStartedForResult(activity);
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A 64×64 red PNG is written to the app's files directory and returned as the picked
        // image.
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> "头像上传成功".equals(toast()));
        String avatar = server.data().getJSONArray("users").getJSONObject(0).getString("user_headImg");
        // The server stores the upload under a path that starts with the user id 101.
        assertTrue(avatar.startsWith("/img/avatar_101_"));
        // Reading that path back confirms the server serves the uploaded file.
        assertTrue(read(server.baseUrl() + avatar).length() > 0);
    }
}
