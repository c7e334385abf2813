/*
 * Binds H5PageActivity's web view, refresh layout, title-bar views and right-hand text view to
 * views found by ID. Clicks on the top-left image go to the activity's onViewClicked through a
 * debouncing listener. unbind nulls those fields, detaches that one listener and throws
 * IllegalStateException if called a second time.
 */
package com.garnoren.recruitment.Activity;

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
import com.garnoren.recruitment.View.WebViewForScroll;

public class H5PageActivity_ViewBinding implements Unbinder {
  private H5PageActivity target;

  /**
   * top_left_iv is the only view with a click listener, so it is the only view kept for unbind.
   */
  private View topLeftIvView;

  @UiThread
  public H5PageActivity_ViewBinding(final H5PageActivity target, View source) {
    this.target = target;

    View view;
    target.vbContent = Utils.findRequiredViewAsType(source, R.id.vb_content, "field 'vbContent'", WebViewForScroll.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // top_left_iv is both the topLeftIv field and the click source, so it is looked up once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.top_right_tv = Utils.findRequiredViewAsType(source, R.id.top_right_tv, "field 'top_right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PageActivity target = this.target;
    // target is null after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vbContent = null;
    target.swipeRefreshLayout = null;
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.llTitle = null;
    target.top_right_tv = null;

    topLeftIvView.setOnClickListener(null);
    topLeftIvView = null;
  }
}
