/*
 * Holds the binding between a SignInFragmetn and its layout. The constructor stores the five
 * required views in the fragment's fields. It also puts debounced click listeners on five more
 * views, and every listener forwards to onViewClicked, which branches on the view id. Those
 * clickable views are kept here so that unbind() can remove their listeners as well as clear the
 * fragment's fields.
 */
package com.garnoren.recruitment.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;

public class SignInFragmetn_ViewBinding implements Unbinder {
  private SignInFragmetn target;

  /**
   * These references exist only so unbind() can detach the listeners. The fragment never sees
   * these five views.
   */
  private View dateLayout;

  private View signInView;

  private View setPriceLayout;

  private View cycleSetLayout;

  private View statisticsLayout;

  @UiThread
  public SignInFragmetn_ViewBinding(final SignInFragmetn target, View source) {
    this.target = target;

    View view;
    target.month_tv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'month_tv'", TextView.class);
    target.time_total = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'time_total'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.today_time_tv = Utils.findRequiredViewAsType(source, R.id.today_time_tv, "field 'today_time_tv'", TextView.class);
    target.time_rv = Utils.findRequiredViewAsType(source, R.id.time_rv, "field 'time_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date_ll, "method 'onViewClicked'");
    dateLayout = view;
    // DebouncingOnClickListener drops rapid repeat taps, and doClick forwards the tapped view so
    // that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn_tv, "method 'onViewClicked'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_price_ll, "method 'onViewClicked'");
    setPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_set_ll, "method 'onViewClicked'");
    cycleSetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_ll, "method 'onViewClicked'");
    statisticsLayout = view;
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
    SignInFragmetn target = this.target;
    // Guards against a second unbind(), which would otherwise dereference the views that were
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month_tv = null;
    target.time_total = null;
    target.date_tv = null;
    target.today_time_tv = null;
    target.time_rv = null;

    // Each listener is removed before its view reference is dropped, so later taps no longer reach
    // the unbound fragment.
    dateLayout.setOnClickListener(null);
    dateLayout = null;
    signInView.setOnClickListener(null);
    signInView = null;
    setPriceLayout.setOnClickListener(null);
    setPriceLayout = null;
    cycleSetLayout.setOnClickListener(null);
    cycleSetLayout = null;
    statisticsLayout.setOnClickListener(null);
    statisticsLayout = null;
  }
}
