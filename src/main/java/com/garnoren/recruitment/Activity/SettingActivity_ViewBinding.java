/*
 * Connects SettingActivity's view fields to the views of its layout. The constructor looks up each
 * id under the given root and stores the view, cast to the field's type, in the matching field;
 * unbind releases them again. A missing id or a view of the wrong type makes the lookup throw, and
 * the message names the field.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    target.top_left_iv = Utils.findRequiredViewAsType(source, R.id.top_left_iv, "field 'top_left_iv'", ImageView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.setting_rv = Utils.findRequiredViewAsType(source, R.id.setting_rv, "field 'setting_rv'", RecyclerView.class);
    target.tv_user_rules = Utils.findRequiredViewAsType(source, R.id.tv_user_rules, "field 'tv_user_rules'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.logout_tv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logout_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity stops holding its views after unbinding.
    target.ll_clear_cache = null;
    target.tv_logout = null;
    target.top_left_iv = null;
    target.tv_cache_size = null;
    target.setting_rv = null;
    target.tv_user_rules = null;
    target.tv_privacy_policy = null;
    target.logout_tv = null;
  }
}
