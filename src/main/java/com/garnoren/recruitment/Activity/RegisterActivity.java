/*
 * Shows a sign-up form whose bound views come from the layout, and wires two of them by hand in
 * initView. The login link simply closes the screen. The send-code label starts a countdown
 * through CountdownHelper, which is cancelled when the activity is destroyed.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.CountdownHelper;
import com.garnoren.recruitment.Utils.StatusBarUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_user_phone)
    EditText et_user_phone;
    @BindView(R.id.et_user_code)
    EditText et_user_code;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    @BindView(R.id.et_user_password)
    EditText et_user_password;
    @BindView(R.id.et_user_password_2)
    EditText et_user_password_2;
    @BindView(R.id.tv_register)
    TextView tv_register;

    private CountdownHelper verificationCodeHelper;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setTranslucentStatus(this);

        // The helper is tied to tv_send_code with the key "register" and the value 60;
        // tv_send_code must already be bound, or this and the listener calls below fail.
        verificationCodeHelper = new CountdownHelper("register", this, 60, tv_send_code,"");

        // Listeners are set by hand here because the view binding for this screen attaches no
        // click handlers.
        tv_send_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                finish();
                break;

            case	R.id.tv_send_code:
                // Each tap hands the helper a fresh listener with an empty onFinished, so nothing
                // extra runs when the countdown ends.
                verificationCodeHelper.checkCountdown(true, "", new CountdownHelper.CountdownListener() {
                    @Override
                    public void onFinished() {
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers teardown before initView has created the helper.
        if(verificationCodeHelper!=null)
            verificationCodeHelper.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
