/*
 * Connects HomepageFragemnt's fields and click handling to its inflated view. The constructor
 * looks up each required view by id and assigns the typed ones to the fragment's fields. It routes
 * four clickable views to one onViewClicked(View) method, which must tell them apart by the view
 * passed in. unbind undoes all of this and can run only once.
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
import com.garnoren.recruitment.View.LoadingView;
import com.garnoren.recruitment.View.banner.LiveBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomepageFragemnt_ViewBinding implements Unbinder {
  private HomepageFragemnt target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View addressLayout;

  private View searchView;

  private View searchLayout;

  private View scanView;

  @UiThread
  public HomepageFragemnt_ViewBinding(final HomepageFragemnt target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or has a different
    // type, so a layout change shows up at bind time, not as a null later.
    target.home_banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'home_banner'", LiveBanner.class);
    target.job_type_rv = Utils.findRequiredViewAsType(source, R.id.job_type_rv, "field 'job_type_rv'", RecyclerView.class);
    target.recommend_rv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommend_rv'", RecyclerView.class);
    target.loadmore_layout = Utils.findRequiredViewAsType(source, R.id.loadmore_layout, "field 'loadmore_layout'", SmartRefreshLayout.class);
    target.nodata_tv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodata_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.hod_serach_tv = Utils.findRequiredViewAsType(source, R.id.hod_serach_tv, "field 'hod_serach_tv'", TextView.class);
    target.loading_ll = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loading_ll'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "method 'onViewClicked'");
    addressLayout = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same method and pass themselves as the argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.serach_tv, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.serach_ll, "method 'onViewClicked'");
    searchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_tv, "method 'onViewClicked'");
    scanView = view;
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
    HomepageFragemnt target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    // Nulling the fields lets the destroyed view tree be freed while the fragment lives on.
    target.home_banner = null;
    target.job_type_rv = null;
    target.recommend_rv = null;
    target.loadmore_layout = null;
    target.nodata_tv = null;
    target.address_tv = null;
    target.hod_serach_tv = null;
    target.loading_ll = null;

    // Listeners are removed because each one holds the fragment through the captured target.
    addressLayout.setOnClickListener(null);
    addressLayout = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchLayout.setOnClickListener(null);
    searchLayout = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
