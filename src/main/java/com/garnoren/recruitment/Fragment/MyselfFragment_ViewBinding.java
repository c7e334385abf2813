/*
 * Binds the fragment's layout views to its fields and sends clicks on thirteen of those views to
 * one handler, then undoes all of it in unbind. The constructor looks up each id in the source
 * hierarchy, casts the view to the field's declared type and assigns it on the target. Each
 * clickable view also gets a debouncing listener that forwards to target.onViewClicked, and is
 * kept in a private field of its own. unbind later uses those fields to detach the listeners.
 * unbind works once per instance; a second call throws.
 */
package com.garnoren.recruitment.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MyselfFragment target;

  /**
   * Clickable views are kept as untyped View references apart from the target's typed fields, so
   * unbind can still reach them after the target's fields are nulled.
   */
  private View isRealNameView;

  private View userAvaterView;

  private View qrCodeView;

  private View walletView;

  private View signUpView;

  private View contributionView;

  private View cooperationView;

  private View suggestionsView;

  private View dailyProblemsView;

  private View aboutUsView;

  private View moreSettingView;

  private View releaseJobView;

  private View loginView;

  /**
   * Every lookup here is required: if the layout lacks one of these ids, or the view is not of the
   * expected class, ButterKnife's Utils throws an IllegalStateException, and its message includes
   * the quoted description string.
   */
  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    // The same local is reused for each clickable view: found untyped first, cast for the target
    // field, stored for unbind, then given its listener.
    View view;
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.is_real_name, "field 'is_real_name' and method 'onViewClicked'");
    target.is_real_name = Utils.castView(view, R.id.is_real_name, "field 'is_real_name'", TextView.class);
    isRealNameView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap reaches onViewClicked once; all thirteen listeners call
    // the same method, so it must branch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phone_number_tv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phone_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_avater_iv, "field 'user_avater_iv' and method 'onViewClicked'");
    target.user_avater_iv = Utils.castView(view, R.id.user_avater_iv, "field 'user_avater_iv'", ImageView.class);
    userAvaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_code_rl, "field 'qr_code_rl' and method 'onViewClicked'");
    target.qr_code_rl = Utils.castView(view, R.id.qr_code_rl, "field 'qr_code_rl'", RelativeLayout.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_rl, "field 'wallet_rl' and method 'onViewClicked'");
    target.wallet_rl = Utils.castView(view, R.id.wallet_rl, "field 'wallet_rl'", RelativeLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_rl, "field 'sign_up_rl' and method 'onViewClicked'");
    target.sign_up_rl = Utils.castView(view, R.id.sign_up_rl, "field 'sign_up_rl'", RelativeLayout.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contribution_rl, "field 'contribution_rl' and method 'onViewClicked'");
    target.contribution_rl = Utils.castView(view, R.id.contribution_rl, "field 'contribution_rl'", RelativeLayout.class);
    contributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_rl, "field 'cooperation_rl' and method 'onViewClicked'");
    target.cooperation_rl = Utils.castView(view, R.id.cooperation_rl, "field 'cooperation_rl'", RelativeLayout.class);
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestions_rl, "field 'suggestions_rl' and method 'onViewClicked'");
    target.suggestions_rl = Utils.castView(view, R.id.suggestions_rl, "field 'suggestions_rl'", RelativeLayout.class);
    suggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_problems_rl, "field 'daily_problems_rl' and method 'onViewClicked'");
    target.daily_problems_rl = Utils.castView(view, R.id.daily_problems_rl, "field 'daily_problems_rl'", RelativeLayout.class);
    dailyProblemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_rl, "field 'about_us_rl' and method 'onViewClicked'");
    target.about_us_rl = Utils.castView(view, R.id.about_us_rl, "field 'about_us_rl'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting_rl, "field 'more_setting_rl' and method 'onViewClicked'");
    target.more_setting_rl = Utils.castView(view, R.id.more_setting_rl, "field 'more_setting_rl'", RelativeLayout.class);
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_job_rl, "field 'release_job_rl' and method 'onViewClicked'");
    target.release_job_rl = Utils.castView(view, R.id.release_job_rl, "field 'release_job_rl'", RelativeLayout.class);
    releaseJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to about_tv only get a field assignment and no listener, so unbind
    // clears their fields but has no listener to remove.
    target.refresh_Layout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refresh_Layout'", SwipeRefreshLayout.class);
    target.sign_up_type_tv = Utils.findRequiredViewAsType(source, R.id.sign_up_type_tv, "field 'sign_up_type_tv'", TextView.class);
    target.contribution_type_tv = Utils.findRequiredViewAsType(source, R.id.contribution_type_tv, "field 'contribution_type_tv'", TextView.class);
    target.is_proxy = Utils.findRequiredViewAsType(source, R.id.is_proxy, "field 'is_proxy'", ImageView.class);
    target.lizhi_count_tv = Utils.findRequiredViewAsType(source, R.id.lizhi_count_tv, "field 'lizhi_count_tv'", TextView.class);
    target.baoming_count_tv = Utils.findRequiredViewAsType(source, R.id.baoming_count_tv, "field 'baoming_count_tv'", TextView.class);
    target.about_tv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'about_tv'", TextView.class);
    // login_ll has no field on the target and is looked up only for its click, so the description
    // names just the method and loginView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.login_ll, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the rest of the method can
    // still reach the fragment.
    MyselfFragment target = this.target;
    // Makes unbind single-use: the second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references lets the views of the destroyed layout be collected while
    // the fragment itself lives on.
    target.nickname_tv = null;
    target.is_real_name = null;
    target.phone_number_tv = null;
    target.user_avater_iv = null;
    target.balance_tv = null;
    target.qr_code_rl = null;
    target.wallet_rl = null;
    target.sign_up_rl = null;
    target.contribution_rl = null;
    target.cooperation_rl = null;
    target.suggestions_rl = null;
    target.daily_problems_rl = null;
    target.about_us_rl = null;
    target.more_setting_rl = null;
    target.release_job_rl = null;
    target.refresh_Layout = null;
    target.sign_up_type_tv = null;
    target.contribution_type_tv = null;
    target.is_proxy = null;
    target.lizhi_count_tv = null;
    target.baoming_count_tv = null;
    target.about_tv = null;

    // Each anonymous listener captures target, so the listeners are removed from the views before
    // the view references are released; otherwise the views would keep the fragment reachable.
    isRealNameView.setOnClickListener(null);
    isRealNameView = null;
    userAvaterView.setOnClickListener(null);
    userAvaterView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    contributionView.setOnClickListener(null);
    contributionView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    suggestionsView.setOnClickListener(null);
    suggestionsView = null;
    dailyProblemsView.setOnClickListener(null);
    dailyProblemsView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
    releaseJobView.setOnClickListener(null);
    releaseJobView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
