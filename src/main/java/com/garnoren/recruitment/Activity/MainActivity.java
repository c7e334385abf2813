/*
 * Runs the app's main screen: a bottom bar of radio buttons (rb1, rb2, rb3, rb4, rb6) switches
 * between five fragments held in one array. Which buttons are visible depends on the stored
 * "enterprise" preference, and that rule is re-applied in initView, onResume and after sub-screens
 * return. Tabs rb2, rb3 and rb4 require login; tapping them while logged out launches the login
 * screen with request code 3, and onActivityResult then rebuilds the bar. Startup also runs a
 * version check that may show an update dialog. Avatar images picked under request 188 are
 * Base64-encoded and uploaded, and the result is passed to the "Myself" fragment.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.Fragment.HomepageFragemnt;
import com.garnoren.recruitment.Fragment.MessageFragment;
import com.garnoren.recruitment.Fragment.MyselfFragment;
import com.garnoren.recruitment.Fragment.ReleaseFragment;
import com.garnoren.recruitment.Fragment.SignInFragmetn;
import com.garnoren.recruitment.Model.AppUpdateModel;
import com.garnoren.recruitment.Model.ImageRequest;
import com.garnoren.recruitment.Model.ImageUploadModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.ActivityStackManager;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.http.ResponseCallback;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseActivity {

    /**
     * Tab fragments by index: 0 HomepageFragemnt (rb1), 1 SignInFragmetn (rb2), 2 MessageFragment
     * (rb3), 3 MyselfFragment (rb4), 4 ReleaseFragment (rb6). The casts in onActivityResult and
     * uploadHeadImage depend on this order.
     */
    private SupportFragment[] fragments = new SupportFragment[5];
    private String link;
    private Context appContext;
    private View popupView;
    private ImageView activityImage,closeImage;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press only ever shows the toast.
     */
    private long lastBackPressTime;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_6)
    RadioButton rb6;
    @BindView(R.id.rg_page)
    LinearLayout rgPage;
    @BindView(R.id.message_tv)
    TextView message_tv;
    @BindView(R.id.myself_tv)
    TextView myself_tv;
    private boolean resumed = false;
    private ACProgressFlower loadingDialog;
    /**
     * Last tab actually shown. The buttons sit in a LinearLayout rather than a RadioGroup, so they
     * never uncheck each other; this field lets a refused tap re-check the previous tab.
     */
    RadioButton checkedRadio = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Activity getActivity() {
        return MainActivity.this;
    }


    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this);
        DiskCache.getInstance(this).put("isFrist","true");
        appContext = getApplicationContext();
        // Registered with ActivityStackManager so that finishAll on a double back press also
        // closes this activity.
        ActivityStackManager.getInstance().push(this);
        // 已有fragment时复用现有实例，否则新建
        SupportFragment homepageFragemnt = findFragment(HomepageFragemnt.class);
        if(homepageFragemnt == null){
            fragments[0] = HomepageFragemnt.newInstance();
            fragments[1] = SignInFragmetn.newInstance();
            fragments[2] = MessageFragment.newInstance();
            fragments[3] = MyselfFragment.newInstance();
            fragments[4] = new ReleaseFragment();
            // When logged in, enterprise "0" starts on index 0 (rb1) and "1" starts on index 4
            // (rb6). All five fragments are added in both cases, and only the shown index differs.
            if (AppHelper.isLoggedIn()) {
                String enterprise = PrefsUtils.getString(getApplicationContext(), "enterprise");
                if (enterprise.equals("0")) {
                    rb1.setChecked(true);
                    /**
                     * 创建加载多个fragment,默认显示第一个fragment
                     */
                    loadMultipleRootFragment(R.id.fl_content, 0, fragments[0], fragments[1], fragments[2], fragments[3], fragments[4]);

                } else if (enterprise.equals("1")) {
                    rb6.setChecked(true);
                    loadMultipleRootFragment(R.id.fl_content, 4, fragments[0], fragments[1], fragments[2], fragments[3], fragments[4]);

                }
            }else{
                // When logged out, home is shown and rb6 is hidden, because ReleaseFragment is
                // reachable only by enterprise "1".
                loadMultipleRootFragment(R.id.fl_content, 0, fragments[0], fragments[1], fragments[2], fragments[3], fragments[4]);
                rb6.setVisibility(View.GONE);
                rb1.setChecked(true);
            }

        }else{
            // 这里需要拿到已有fragment的引用
            fragments[0] = homepageFragemnt;
            fragments[1] = findFragment(SignInFragmetn.class);
            fragments[2] = findFragment(MessageFragment.class);
            fragments[3] = findFragment(MyselfFragment.class);
            fragments[4] = findFragment(ReleaseFragment.class);
        }

        // Single loading dialog shared by the avatar upload. Case 188 shows it, and both upload
        // callbacks dismiss it.
        loadingDialog = createLoadingDialog();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.view_popupwindow_home_activity,null);
        activityImage = popupView.findViewById(R.id.iv_activity);
        closeImage = popupView.findViewById(R.id.iv_close);

        // Tab visibility rule: "1" hides rb1 and rb2 and shows rb6, rb3 and rb4. "0" or a missing
        // value shows rb1 to rb4 and hides rb6. Any other value leaves visibility unchanged.
        String enterprise = PrefsUtils.getString(getApplicationContext(), "enterprise");
        if(enterprise != null){
            if(enterprise.equals("0")){
                rb1.setVisibility(View.VISIBLE);
                rb2.setVisibility(View.VISIBLE);
                rb3.setVisibility(View.VISIBLE);
                rb4.setVisibility(View.VISIBLE);
                rb6.setVisibility(View.GONE);
            }else if(enterprise.equals("1")){
                rb1.setVisibility(View.GONE);
                rb2.setVisibility(View.GONE);
                rb6.setVisibility(View.VISIBLE);
                rb3.setVisibility(View.VISIBLE);
                rb4.setVisibility(View.VISIBLE);
            }
        }else{
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.GONE);
        }
        // A non-empty "link" extra opens that page at once, with an empty title and pull-down
        // disabled.
        link = getIntent().getStringExtra("link");
        if (link != null && !link.isEmpty()) {
            // 打开传入链接对应的H5页面
            openH5Page(link, "", false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Version check request (callback index 0). A failure is ignored, so the app simply runs
        // without an update prompt.
        final Map<String, Object> attrs = new HashMap<>();
        attrs.put("method", "getApplicationVsresion");
        attrs.put("a_type", 1);
        NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/Home/Ajax.ashx", attrs, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                AppUpdateModel updateModel = JSON.parseObject(response, AppUpdateModel.class);
                List<AppUpdateModel.DataBean> dataBeans = updateModel.getData();
                if (dataBeans != null && dataBeans.size() != 0) {
                    final AppUpdateModel.DataBean dataBean = dataBeans.get(0);
                    int versionCode = AppHelper.getVersionCode(appContext);
                    // The server version is parsed as an int and compared with the local version
                    // code. For example, local 12 against "13" gives 12 < 13 and shows the dialog,
                    // while local 13 against "13" shows nothing.
                    int newVersionCode = Integer.parseInt(dataBean.getVerison_no());
                    if (versionCode < newVersionCode) {
                        // 如果有新版本，提示用户
                        int isCompel = dataBean.getIs_compel();
                        // is_compel 1 selects the dialog with no cancel button. Any other value
                        // gives the optional one.
                        if (isCompel == 1) {
                            // 强制更新
                            showUpdateDialog(true, dataBean);
                        } else {
                            showUpdateDialog(false, dataBean);
                        }
                    }
                }
            }
            @Override
            public void onFailure(int index, String error, String response) {

            }
        });
    }

    /**
     * Sends the Base64 image with the stored UserToken and UserPhone under method
     * "modifUserHeadImg" (callback index 1).
     */
    private void uploadHeadImage(String headImage){
        ImageRequest imageRequest = new ImageRequest("modifUserHeadImg",
                PrefsUtils.getString(appContext, "UserToken"),
                PrefsUtils.getString(MainActivity.this, "UserPhone"),
                headImage);
        NetworkRequests.uploadImage(1, "http://api.recruit.example/Main/api/User/Ajax.ashx", imageRequest, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                ImageUploadModel imageUploadModel = JSON.parseObject(response,ImageUploadModel.class);
                // Dismissed before the data check, so the spinner also closes when the reply
                // carries no data. In that case no toast is shown and the avatar stays as it was.
                loadingDialog.dismiss();
                if(imageUploadModel.getData() != null && imageUploadModel.getData().size() > 0){
                    if(fragments[3] != null){
                        ((MyselfFragment)fragments[3]).loadAvatar(imageUploadModel.getData().get(0).getUser_headImg());
                    }
                    AppHelper.showToast("头像上传成功");
                }
            }

            @Override
            public void onFailure(int index, String error, String response) {
                loadingDialog.dismiss();
                AppHelper.showToast(error);
            }
        });
    }

    /**
     * Starts H5PageActivity through extras IsUrl, UrlAddress, Title and CanPullDown.
     * onActivityResult builds the same intent inline for scanned URLs, without CanPullDown.
     */
    private void openH5Page(String link, String title, boolean canPullDown) {
        // 打开H5页面
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", link);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void showUpdateDialog(boolean isCompel, final AppUpdateModel.DataBean dataBean) {
        String upContent = dataBean.getUp_content();
        // up_content carries literal backslash sequences. For example, the text "Fix\nNew", with a
        // real backslash and n, becomes two lines, "Fix" and "New".
        final String content = upContent.replace("\\r", "\r")
                .replace("\\n", "\n");
        if (isCompel) {
            // Forced variant: it cannot be cancelled and has no negative button, so the only way
            // forward is the update link.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("更新提示")
                    .setMessage(content)
                    .setCancelable(false)
                    .setIcon(R.mipmap.logo)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This listener is built only in the forced branch, so the check
                            // always passes. Clearing the showing flag keeps the dialog on screen
                            // after the tap.
                            if (isCompel) {
                                setDialogShowing(dialogInterface, false);
                            }
                            if(!AppHelper.isBlank(dataBean.getUp_link())){
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(dataBean.getUp_link());
                                intent.setData(content_url);
                                startActivity(intent);
                            }else{
                                AppHelper.showToast("更新失败，请稍后再试");
                            }
                        }
                    }).create();
            dialog.show();
        } else {
            // Optional variant: "取消" closes the dialog and does nothing else.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("更新提示")
                    .setMessage(content)
                    .setCancelable(false)
                    .setIcon(R.mipmap.logo)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!AppHelper.isBlank(dataBean.getUp_link())) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(dataBean.getUp_link());
                                intent.setData(content_url);
                                startActivity(intent);
                            } else {
                                AppHelper.showToast("更新失败，请稍后再试");
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Writes the private mShowing field declared on the dialog's superclass. With it false, the
     * framework's dismiss after a button click treats the dialog as already hidden and leaves it
     * visible. Any reflection error is only printed, and the dialog then closes normally.
     */
    private void setDialogShowing(DialogInterface dialogInterface, boolean showing) {
        try {
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The barcode scan result is checked first, regardless of request code. Non-blank contents
        // open the H5 page only if AppHelper.isValidUrl accepts them; otherwise a toast is shown.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.getContents() != null) {
            String url = scanResult.getContents();
            if (AppHelper.isBlank(url)) {
                AppHelper.showToast(getString(R.string.qrcode_error));
            } else {
                if (AppHelper.isValidUrl(url)) {
                    Intent intent = new Intent(MainActivity.this, H5PageActivity.class);
                    intent.putExtra("IsUrl", true);
                    intent.putExtra("UrlAddress", url);
                    intent.putExtra("Title", getString(R.string.qrcode));
                    startActivity(intent);
                } else {
                    AppHelper.showToast(getString(R.string.no_qrcode));
                }
            }
        }

        // Every request-code case below runs only on RESULT_OK. A cancelled picker, city chooser
        // or login therefore changes nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected image is used, and its compressed path is read
                    // rather than the original.
                    String compressPath = selectList.get(0).getCompressPath();
                    loadingDialog.show();
                    uploadHeadImage(encodeImageToBase64(compressPath));
                    break;
                case 2:
                    // Result of the city chooser, passed to the home fragment.
                    String city = data.getStringExtra("City");
                    if(fragments[0] != null){
                        ((HomepageFragemnt) fragments[0]).changeCity(city);
                    }

                    break;
                case 3:
                    // Request 3 is the login started by onViewClicked. It re-applies tab
                    // visibility, then, if logged in, starts message polling, reloads the sign
                    // count and opens the "Myself" tab.
                    String enterprise = PrefsUtils.getString(getApplicationContext(), "enterprise");
                    if(enterprise != null){
                        if(enterprise.equals("0")){
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb4.setVisibility(View.VISIBLE);
                        }else if(enterprise.equals("1")){
                            rb1.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb6.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb4.setVisibility(View.VISIBLE);

                        }
                    }
                    if(AppHelper.isLoggedIn()){
                        ((MessageFragment) fragments[2]).startPolling();
                        ((MyselfFragment)fragments[3]).loadSignCount();
                        // performClick runs onViewClicked, which now passes the login check and
                        // shows fragments[3].
                        rb4.performClick();
                    }
                    if(fragments[3] != null){
                        ((MyselfFragment)fragments[3]).loadUserInfo();
                    }

                    break;
                case 4:
                    // Request 4 returns the bar to the home tab and the default tab set with rb6
                    // hidden, refreshes messages, and puts the "Myself" fragment into its
                    // logged-out state.
                    rb1.performClick();
                    rb1.setVisibility(View.VISIBLE);
                    rb2.setVisibility(View.VISIBLE);
                    rb3.setVisibility(View.VISIBLE);
                    rb4.setVisibility(View.VISIBLE);
                    rb6.setVisibility(View.GONE);

                    ((MessageFragment) fragments[2]).refreshNow();
                    ((MyselfFragment)fragments[3]).loadSignCount();
                    if(fragments[3] != null){
                        ((MyselfFragment)fragments[3]).showLoggedOutState();
                    }
                    break;
                case 5:
                    // Request 5 re-applies visibility only when logged in. For enterprise "1" it
                    // also switches to the rb6 tab.
                    if(AppHelper.isLoggedIn()){
                        String enterprise1 = PrefsUtils.getString(getApplicationContext(), "enterprise");
                        if(enterprise1 != null){
                            if(enterprise1.equals("0")){
                                rb1.setVisibility(View.VISIBLE);
                                rb2.setVisibility(View.VISIBLE);
                                rb3.setVisibility(View.VISIBLE);
                                rb4.setVisibility(View.VISIBLE);
                            }else if(enterprise1.equals("1")){
                                rb1.setVisibility(View.GONE);
                                rb2.setVisibility(View.GONE);
                                rb6.setVisibility(View.VISIBLE);
                                rb3.setVisibility(View.VISIBLE);
                                rb4.setVisibility(View.VISIBLE);
                                rb6.performClick();
                            }
                        }
                    }
                    break;

            }
        }

        // super is called last, after all local handling, so any fragment-level results still
        // reach the fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Returns null for a blank path or any read error, which is logged under imageToBase64Error1.
     * The stream is always closed in finally.
     */
    private static String encodeImageToBase64(String path) {
        if(AppHelper.isBlank(path)){
            return null;
        }
        String base64 = null;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // The buffer is sized from available() and filled with one read call. Base64.DEFAULT
            // inserts line breaks into the output.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            base64 = null;
            Log.e("imageToBase64Error1", e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("imageToBase64Error2", e.toString());
                }
            }
        }
        return base64;
    }
    /**
     * 再按一次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: the first back press shows a toast, and a second within 2000 ms
        // closes every stacked activity. The event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentBackPressTime = System.currentTimeMillis();
            // Worked example: with the last press at 10000 ms, a press at 11500 gives 1500 ≤ 2000
            // and exits, while a press at 12500 gives 2500 and only shows the toast again,
            // resetting the time.
            if (currentBackPressTime - lastBackPressTime > 2000) {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentBackPressTime;
            } else {
                ActivityStackManager.getInstance().finishAll();
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each button maps to one fragment index. Checked states are set by hand because the bar is
     * not a RadioGroup.
     */
    @OnClick({R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_6, R.id.rb_3_rl, R.id.rb_4_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_1:
                checkedRadio = rb1;
                rb1.setChecked(true);
                rb3.setChecked(false);
                rb2.setChecked(false);
                rb4.setChecked(false);
                rb6.setChecked(false);
                showHideFragment(fragments[0]);
                break;
            case R.id.rb_2:
                // While logged out, the tapped button is unchecked, the previous tab is
                // re-checked, and login starts with request 3. onActivityResult case 3 then
                // continues the flow.
                if (!AppHelper.isLoggedIn()) {
                    rb2.setChecked(false);
                    if(checkedRadio != null){
                        checkedRadio.setChecked(true);
                    }
                    LoginNewActivity.start(MainActivity.this,3);
                } else {
                    checkedRadio = rb2;
                    rb1.setChecked(false);
                    rb3.setChecked(false);
                    rb2.setChecked(true);
                    rb4.setChecked(false);
                    rb6.setChecked(false);
                    showHideFragment(fragments[1]);
                }
                break;
            case R.id.rb_3:
            // Taps on the view with id rb_3_rl are handled exactly like taps on rb3; rb_4_rl does
            // the same for rb4.
            case R.id.rb_3_rl:
                if (!AppHelper.isLoggedIn()) {
                    rb3.setChecked(false);
                    if(checkedRadio != null){
                        checkedRadio.setChecked(true);
                    }
                    LoginNewActivity.start(MainActivity.this,3);
                } else {
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb4.setChecked(false);
                    rb6.setChecked(false);
                    rb3.setChecked(true);
                    checkedRadio = rb3;
                    showHideFragment(fragments[2]);
                }
                break;
            case R.id.rb_4:
            case R.id.rb_4_rl:
                if (!AppHelper.isLoggedIn()) {
                    rb4.setChecked(false);
                    if(checkedRadio != null){
                        checkedRadio.setChecked(true);
                    }
                    LoginNewActivity.start(MainActivity.this,3);
                } else {
                    rb4.setChecked(true);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb6.setChecked(false);
                    rb3.setChecked(false);
                    checkedRadio = rb4;
                    showHideFragment(fragments[3]);
                }
                break;
            // rb6 needs no login check. It is only visible for enterprise "1".
            case R.id.rb_6:
                rb3.setChecked(false);
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb4.setChecked(false);
                rb6.setChecked(true);
                rb3.setChecked(false);
                checkedRadio = rb6;
                showHideFragment(fragments[4]);
                break;
        }
    }

    /**
     * Re-applies tab visibility on every return to the screen. The user info is reloaded only when
     * an "enterprise" value exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        String enterprise = PrefsUtils.getString(getApplicationContext(), "enterprise");
        if(enterprise != null){
            if(enterprise.equals("0")){
                rb1.setVisibility(View.VISIBLE);
                rb2.setVisibility(View.VISIBLE);
                rb3.setVisibility(View.VISIBLE);
                rb4.setVisibility(View.VISIBLE);
                rb6.setVisibility(View.GONE);
            }else if(enterprise.equals("1")){
                rb1.setVisibility(View.GONE);
                rb2.setVisibility(View.GONE);
                rb6.setVisibility(View.VISIBLE);
                rb3.setVisibility(View.VISIBLE);
                rb4.setVisibility(View.VISIBLE);

            }
            if(fragments[3] != null){
                ((MyselfFragment)fragments[3]).loadUserInfo();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Message badge: 0 hides it, values above 99 show "99", and any other value is shown as is.
     * For example, 150 shows "99" and 7 shows "7".
     */
    public void setMessageBadge(int number){
        if(number == 0){
            message_tv.setVisibility(View.GONE);
        }else{
            if(number > 99){
                message_tv.setVisibility(View.VISIBLE);
                message_tv.setText("99");
            }else{
                message_tv.setVisibility(View.VISIBLE);
                message_tv.setText(String.valueOf(number));

            }
        }
    }

    /**
     * Same 0, 1 to 99 and above-99 rule as setMessageBadge, applied to the "Myself" badge.
     */
    public void setMyselfBadge(int number){
        if(number == 0){
            myself_tv.setVisibility(View.GONE);
        }else{
            if(number > 99){
                myself_tv.setVisibility(View.VISIBLE);
                myself_tv.setText("99");
            }else{
                myself_tv.setVisibility(View.VISIBLE);
                myself_tv.setText(String.valueOf(number));

            }
        }
    }
}
