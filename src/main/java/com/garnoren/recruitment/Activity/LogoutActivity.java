/*
 * Logout screen. initView attaches a click handler to the logout button that opens a confirmation
 * dialog. Confirming calls logout(), which sends the logout request. On success it clears all
 * saved preferences and web session cookies, then sets RESULT_OK and finishes. The top-left icon
 * closes the screen through the bound onViewClick.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class LogoutActivity extends BaseActivity {
    @BindView(R.id.logout_tv)
    TextView logout_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this);
        // Nothing is sent on the first tap; the request goes out only after the dialog is
        // confirmed.
        logout_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提示dialog
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LogoutActivity.this);
                        // Title, confirm and cancel texts come from string resources, while the
                        // message is a fixed literal.
                        alertDialog.setTitle(R.string.hint)
                                .setMessage("确认注销")
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton(LogoutActivity.this.getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        logout();
                                    }
                                }).setNegativeButton(LogoutActivity.this.getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            // The cancel handler does nothing beyond the dialog's own dismissal,
                            // leaving the user logged in.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                    }
                });
    }

    /**
     * Bound through LogoutActivity_ViewBinding, which passes clicks on top_left_iv here.
     */
    @OnClick({R.id.top_left_iv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
        }
    }

    /**
     * Uses the same endpoint as login with method "logout"; local data is cleared only after the
     * server reports success.
     */
    public void logout() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "logout");
        // The stored "UserToken" value is sent under the "userId" parameter name.
        params.put("userId", PrefsUtils.getString(this, "UserToken"));
        NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                // Clears every saved preference, not just the login keys, so all locally stored
                // settings go with the session.
                PrefsUtils.clear(getApplicationContext());
                // The sync manager instance is created before the CookieManager is used; removing
                // session cookies ends any logged-in state held by web pages.
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookie();
                Toast.makeText(LogoutActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK is set only on this success path; a failed request shows the error and
                // leaves the screen open.
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }
        });
    }
}
