/*
 * Login screen that checks that fields are filled and the agreement is ticked, then sends the
 * credentials as a GET request. The text watcher toggles the clear icon and the login button as
 * the user types. onClick dispatches by view id to toggle password visibility, clear the account,
 * tick the agreement, open help pages in H5PageActivity, or call login(). A successful login saves
 * the returned user fields to preferences, sets RESULT_OK and finishes, optionally opening
 * MainActivity first. An account and password returned from a web page are written back into the
 * fields through onActivityResult.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.Model.LoginModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginNewActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.close_account_iv)
    ImageView close_account_iv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.show_iv)
    ImageView show_iv;
    @BindView(R.id.forget_password_tv)
    TextView forget_password_tv;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.register_tv)
    TextView register_tv;
    @BindView(R.id.tv_user_rules)
    TextView tv_user_rules;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.selece_iv)
    ImageView selece_iv;
    @BindView(R.id.tongyi_ll)
    LinearLayout tongyi_ll;
    /**
     * Tracks which transformation the password field currently uses, so the eye icon can flip
     * between plain and masked text.
     */
    private boolean passwordVisible = false;

    //登录成功后是否跳转首页
    private boolean jumpMain = false;
    /**
     * Starts unticked on every launch; login is blocked until selece_iv toggles this to true.
     */
    private boolean agreed = false;
    /**
     * Opens the screen for a result, so the caller's onActivityResult receives RESULT_OK after a
     * successful login.
     */
    public static void start(Activity activity,int requestCode){
        Intent intent = new Intent(activity,LoginNewActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this);
        // start() never sets "jumpMain", so screens opened through it always use the default
        // false.
        jumpMain=getIntent().getBooleanExtra("jumpMain",false);
        account_et.addTextChangedListener(this);
        password_et.addTextChangedListener(this);
        show_iv.setOnClickListener(this);
        close_account_iv.setOnClickListener(this);
        forget_password_tv.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        selece_iv.setOnClickListener(this);
        tv_user_rules.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        // Both fields reject spaces, so the emptiness checks in onTextChanged see exactly what is
        // sent to the server.
        AppHelper.disableSpaceInput(account_et);
        AppHelper.disableSpaceInput(password_et);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One watcher serves both fields, so each keystroke re-checks both rather than only the field
     * that changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!account_et.getText().toString().isEmpty()){
            close_account_iv.setVisibility(View.VISIBLE);
        }else {
            close_account_iv.setVisibility(View.GONE);
        }
        // The login button is enabled only when both fields hold text; clearing either disables it
        // again.
        if (account_et.getText().toString().isEmpty()||password_et.getText().toString().isEmpty()){
            login_tv.setEnabled(false);
        }else
            login_tv.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_tv://注册
                // Every help page goes through openWebPage with an empty title and pull-down
                // disabled.
                openWebPage("http://www.recruit.example/Main/reg.aspx","", false);
                break;
            case R.id.show_iv://眼睛
                // Switching the transformation method toggles the field between masked dots and
                // plain text without touching its contents.
                if (!passwordVisible) {
                    // 密码由密文转为明文显示
                    password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    show_iv.setImageResource(R.mipmap.open_eye);
                } else {
                    // 密码由明文转为密文显示
                    password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_iv.setImageResource(R.mipmap.colse_eye);
                    passwordVisible = false;
                }
                break;
            case R.id.close_account_iv://叉号
                // Clearing the text also fires onTextChanged, which hides the icon and disables
                // the login button.
                account_et.setText("");
                close_account_iv.setVisibility(View.GONE);
                break;
            case R.id.forget_password_tv://忘记密码
                openWebPage("http://www.recruit.example/Main/forgetPwd.aspx","", false);
                break;
            case R.id.login_tv:
                // Without agreement, the agreement row shakes and no request is sent.
                if (!agreed) {
                    //抖动提示同意协议
                    Animation shake= AnimationUtils.loadAnimation(this,R.anim.translate_checkbox_shake);
                    tongyi_ll.startAnimation(shake);
                    return;
                }
                login();
                break;
            case R.id.tv_user_rules:
                openWebPage("http://www.recruit.example/Main/user_protect.aspx","", false);
                break;
            case R.id.tv_privacy_policy:
                openWebPage("http://www.recruit.example/Main/hide_protect.aspx","", false);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Each tap flips the agreed flag and swaps the tick icon to match.
            case R.id.selece_iv:
                if (agreed) {
                    selece_iv.setImageResource(R.mipmap.icon_login_unselece);
                    agreed = false;
                }
                else{
                    selece_iv.setImageResource(R.mipmap.icon_login_selece);
                    agreed = true;
                }
                break;
        }
    }

    /**
     * Reads both fields at call time and sends them together with the method name as query
     * parameters to the user endpoint.
     */
    public void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "login");
        params.put("user_tel", account_et.getText().toString());
        params.put("user_pwd", password_et.getText().toString());
        NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                LoginModel loginModel = JSON.parseObject(response, LoginModel.class);
                List<LoginModel.DataBean> dataBeans = loginModel.getData();
                // An empty or missing data list ends the callback silently: nothing is saved, no
                // message is shown and the screen stays open.
                if (dataBeans != null && dataBeans.size() > 0) {
                    //将登录返回的该用户信息保存
                    PrefsUtils.save(getApplicationContext(), "UserName", dataBeans.get(0).getUsername());
                    PrefsUtils.save(getApplicationContext(), "UserID", dataBeans.get(0).getUserId());
                    PrefsUtils.save(getApplicationContext(), "UserToken", dataBeans.get(0).getUser_token());
                    PrefsUtils.save(getApplicationContext(), "UserPhone", dataBeans.get(0).getUser_phone());
                    PrefsUtils.save(getApplicationContext(), "UserHeadImg", dataBeans.get(0).getUser_headImg());
                    PrefsUtils.save(getApplicationContext(), "enterprise", dataBeans.get(0).getIdentity());

                    // The result is set before finish() so the caller of start() sees RESULT_OK.
                    setResult(RESULT_OK);
                    // The keyboard is hidden before the window closes, so it does not stay up over
                    // the next screen.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null)
                        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    if(jumpMain){
                        // Any identity other than "1" simply closes this screen, just like
                        // jumpMain being false.
                        if(dataBeans.get(0).getIdentity().equals("1")){
                            startActivity(new Intent(LoginNewActivity.this,MainActivity.class));
                            finish();
                        }else {
                            finish();
                        }
                    }else{
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }
        });
    }

    /**
     * Opens H5PageActivity for a result under request code 32, so a page can hand back an account
     * and password to onActivityResult.
     */
    private void openWebPage(String url, String title_string, boolean canPullDown) {
        Intent intent = new Intent(LoginNewActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title_string);
        intent.putExtra("CanPullDown", canPullDown);
        startActivityForResult(intent, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 32 with RESULT_OK are handled; with RESULT_OK, data is expected to
        // be present.
        if (resultCode == RESULT_OK && requestCode == 32) {
            String account = data.getStringExtra("account");
            String pwd = data.getStringExtra("pwd");
            // The fields are filled only when both values are non-empty, so a partial result
            // leaves what the user typed in place.
            if (account != null && !"".equals(account) && pwd != null && !"".equals(pwd)) {
                account_et.setText(account);
                password_et.setText(pwd);
            }
        }
    }
}
