/*
 * Settings screen that shows a server-supplied menu for the logged-in user, shows and clears the
 * cache size, logs out, starts account cancellation, and opens the user rules and privacy pages in
 * H5PageActivity. It is started for a result with an H5UrlTotalModel extra. Logging out here, or a
 * RESULT_OK back from LogoutActivity, hands RESULT_OK to the caller and finishes. initView routes
 * every click to onClick, which branches on the view id. The menu request runs from initListener
 * and fills the RecyclerView only when the reply holds entries.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Adapter.SettingAdapter;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.Model.SettingModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.CacheUtils;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.logout_tv)
    TextView logout_tv;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    @BindView(R.id.top_left_iv)
    ImageView top_left_iv;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.setting_rv)
    RecyclerView setting_rv;
    @BindView(R.id.tv_user_rules)
    TextView tv_user_rules;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    /**
     * Progress dialog shown during the one-second delay of the clear-cache action.
     */
    private ACProgressFlower loadingDialog;
    /**
     * WebView never attached to the layout; it exists so clearCache, clearHistory and
     * clearFormData can be called, and it is destroyed together with the screen.
     */
    private WebView webView;
    H5UrlTotalModel urlModel;
    /**
     * Entries copied from urlModel in initView; stays empty when no model was passed.
     */
    List<H5UrlTotalModel.DataBean> urlDataList = new ArrayList<>();
    private SettingAdapter settingAdapter;

    /**
     * Starts this screen with request code 4, so the caller's onActivityResult receives RESULT_OK
     * after a logout here or via LogoutActivity; the model travels as a Serializable extra under
     * key H5UrlTotalModel.
     */
    public static void launch(Activity context, H5UrlTotalModel urlModel) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("H5UrlTotalModel", urlModel);
        context.startActivityForResult(intent, 4);
    }

    @Override
    public void initView() {
        super.initView();

        // A missing extra yields null, and the list then keeps no entries.
        urlModel = (H5UrlTotalModel) getIntent().getSerializableExtra("H5UrlTotalModel");
        if (urlModel != null) {
            urlDataList.addAll(urlModel.getData());

        }

        StatusBarUtils.setStatusBar(this);
        ll_clear_cache.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        top_left_iv.setOnClickListener(this);
        tv_user_rules.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        logout_tv.setOnClickListener(this);
        // Shows the current cache size at once; it is read again after clearing.
        tv_cache_size.setText(CacheUtils.getCacheSize(getApplicationContext()));
        loadingDialog = createLoadingDialog();

        // Built with the application context, so it holds no reference to this activity.
        webView = new WebView(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onClick(View view) {
        // Each view wired in initView arrives here and is told apart by its id; ids not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_clear_cache:
                // Clearing runs only after the user confirms; the cancel button closes the dialog
                // with no change.
                new AlertDialog.Builder(SettingActivity.this).setTitle(R.string.hint)
                        .setMessage("清除缓存后下次首次打开页面将需要更多时间，是否继续？")
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //清除缓存的方法
                                webView.clearCache(true);
                                //清除历史记录
                                webView.clearHistory();
                                //清除表单数据（包括用户名、密码）
                                webView.clearFormData();
                                // The app cache is cleared one second later while the progress
                                // dialog shows, and then the screen closes.
                                loadingDialog.show();
                                // A Handler made here is bound to the main thread's looper, so the
                                // runnable may touch the label and the dialog.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CacheUtils.clearCache(getApplicationContext());
                                        tv_cache_size.setText(CacheUtils.getCacheSize(getApplicationContext()));
                                        loadingDialog.dismiss();
                                        // No result is set on this path, so the caller gets the
                                        // default RESULT_CANCELED rather than the logout signal.
                                        finish();
                                    }
                                }, 1000);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
            // Account cancellation is handed to LogoutActivity with request code 21, and its
            // outcome returns through onActivityResult.
            case R.id.logout_tv:
                new AlertDialog.Builder(this).setTitle(R.string.hint)
                        .setMessage("你正在使用注销账号")
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(SettingActivity.this, LogoutActivity.class);
                                startActivityForResult(intent, 21);

                            }
                        })
                        .setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            case R.id.top_left_iv:
                finish();
                break;
            // Local logout: this branch sends nothing to the server.
            case R.id.tv_logout:
                new AlertDialog.Builder(this).setTitle(R.string.hint)
                        .setMessage(getApplicationContext().getString(R.string.logout_hint))
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Preferences are wiped and session cookies removed, so later
                                // WebView pages no longer carry the login;
                                // CookieSyncManager.createInstance must run before CookieManager
                                // is used on older platform versions.
                                PrefsUtils.clear(getApplicationContext());
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeSessionCookie();

                                AppHelper.showToast(getString(R.string.logout_success));
                                // RESULT_OK tells the caller that started this screen with request
                                // code 4 that the user is now logged out.
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            case R.id.tv_privacy_policy:
                // Opened with an empty title and pull-down refresh off.
                openH5Page("http://web.recruit.example/Main/hide_protect.aspx", "", false);
                break;
            case R.id.tv_user_rules:
                openH5Page("http://web.recruit.example/Main/user_protect.aspx", "", false);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 is handled: RESULT_OK from LogoutActivity is passed on to this
        // screen's caller and the screen closes, as with a logout; any other result leaves it
        // open.
        switch (requestCode) {
            case 21:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, handed to the base class.
        return R.layout.act_settting;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The menu request is sent every time this hook runs.
        loadMenu();
    }

    // 加载菜单选项
    public void loadMenu() {

        // Logged-out users get no request, so the menu list stays empty.
        if (AppHelper.isLoggedIn()) {

            Map<String, Object> map = new HashMap<>();

            // The stored value "1" for key enterprise selects getQiyeMenu; any other value selects
            // getPersonMenu.
            if (PrefsUtils.getString(Application.getInstance(), "enterprise").equals("1")) {
                map.put("method", "getQiyeMenu");
            } else {
                map.put("method", "getPersonMenu");
            }
            // Index 0 is passed back to both callbacks and is not read here.
            NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/Home/Ajax.ashx", map, new ResponseCallback() {
                @Override
                public void onFailure(int index, String error, String response) {
                    // On failure only the error text is shown; the list stays as it was.
                    AppHelper.showToast(error);
                }

                @Override
                public void onSuccess(int index, String response) {
                    SettingModel menuModel = JSON.parseObject(response, SettingModel.class);
                    // A missing or empty data list leaves the RecyclerView without a layout
                    // manager or an adapter.
                    if (menuModel.getData() != null && menuModel.getData().size() > 0) {
                        setting_rv.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
                        // A new adapter is built from each successful reply rather than an
                        // existing one being updated.
                        settingAdapter = new SettingAdapter(SettingActivity.this, menuModel.getData());
                        setting_rv.setAdapter(settingAdapter);
                    }
                }
            });
        }
    }


    /**
     * 在当前activity中跳转H5页面
     *
     * @param urlAddress
     * @param title
     * @param canPullDown 是否支持下拉刷新 true支持;false 不支持
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        // IsUrl is always true from this screen; UrlAddress, Title and CanPullDown carry the three
        // arguments unchanged.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
}
