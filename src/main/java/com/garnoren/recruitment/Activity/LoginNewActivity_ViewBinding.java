/*
 * Binds LoginNewActivity's annotated view fields to views looked up in the source view, and clears
 * them again on unbind. The constructor fills every field in one pass. unbind() nulls them and may
 * run only once.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(), which clears it; a null here marks that unbinding has already happened.
     */
    private LoginNewActivity target;

    @UiThread
    public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error message if the view is missing or has
        // the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.register_tv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'register_tv'", TextView.class);
        target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
        target.close_account_iv = Utils.findRequiredViewAsType(source, R.id.close_account_iv, "field 'close_account_iv'", ImageView.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.show_iv = Utils.findRequiredViewAsType(source, R.id.show_iv, "field 'show_iv'", ImageView.class);
        target.forget_password_tv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forget_password_tv'", TextView.class);
        target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
        target.tv_user_rules = Utils.findRequiredViewAsType(source, R.id.tv_user_rules, "field 'tv_user_rules'", TextView.class);
        target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        target.selece_iv = Utils.findRequiredViewAsType(source, R.id.selece_iv, "field 'selece_iv'", ImageView.class);
        target.tongyi_ll = Utils.findRequiredViewAsType(source, R.id.tongyi_ll, "field 'tongyi_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginNewActivity target = this.target;
        // A second unbind() throws instead of silently nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity
        // from this point.
        this.target = null;

        target.ivBack = null;
        target.register_tv = null;
        target.account_et = null;
        target.close_account_iv = null;
        target.password_et = null;
        target.show_iv = null;
        target.forget_password_tv = null;
        target.login_tv = null;
        target.tv_user_rules = null;
        target.tv_privacy_policy = null;
        target.selece_iv = null;
        target.tongyi_ll = null;
    }
}
