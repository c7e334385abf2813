/*
 * Connects AddressSelcetActivity's annotated fields to views found by ID under the given source
 * view, and routes clicks on four views to its onViewClicked. The constructor does all lookups and
 * listener setup. unbind reverses this by nulling the activity's fields and detaching each
 * listener, and it may run only once. Clicks pass through ButterKnife's DebouncingOnClickListener,
 * which filters out rapid repeated clicks.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garnoren.recruitment.R;

public class AddressSelcetActivity_ViewBinding implements Unbinder {
  private AddressSelcetActivity target;

  /**
   * The four click-target views are kept so that unbind can remove their listeners.
   */
  private View navagationTvView;

  private View confirmTvView;

  private View backIvView;

  private View addressLlView;

  @UiThread
  public AddressSelcetActivity_ViewBinding(final AddressSelcetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message when the ID is absent or the
    // view has another type, so a mismatched layout fails at bind time.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.address_et = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'address_et'", EditText.class);
    target.selece_address_rv = Utils.findRequiredViewAsType(source, R.id.selece_address_rv, "field 'selece_address_rv'", RecyclerView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.detail_address_tv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detail_address_tv'", TextView.class);
    // Views that are both a field and a click source are looked up once as plain Views and then
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.navagation_tv, "field 'navagation_tv' and method 'onViewClicked'");
    target.navagation_tv = Utils.castView(view, R.id.navagation_tv, "field 'navagation_tv'", TextView.class);
    navagationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv' and method 'onViewClicked'");
    target.confirm_tv = Utils.castView(view, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // address_ll has no field in the activity; only its listener is set, and the view is kept here
    // just so the listener can be detached later.
    view = Utils.findRequiredView(source, R.id.address_ll, "method 'onViewClicked'");
    addressLlView = view;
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
    AddressSelcetActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
    target.address_tv = null;
    target.address_et = null;
    target.selece_address_rv = null;
    target.title_tv = null;
    target.detail_address_tv = null;
    target.navagation_tv = null;
    target.confirm_tv = null;
    target.back_iv = null;

    // Detaching the listeners drops their references to the activity.
    navagationTvView.setOnClickListener(null);
    navagationTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
  }
}
