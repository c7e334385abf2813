/*
 * Holds the binding between a ReleaseFragment and its inflated layout. The constructor finds the
 * required swipe-refresh view and web view in the source view and stores them in the fragment's
 * fields. unbind() clears those fields again and may run only once.
 */
package com.garnoren.recruitment.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.View.WebViewForScroll;

public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  @UiThread
  public ReleaseFragment_ViewBinding(ReleaseFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vbRelease = Utils.findRequiredViewAsType(source, R.id.vb_content, "field 'vbRelease'", WebViewForScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    // A second unbind() finds target already null and throws, so the fragment's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.vbRelease = null;
  }
}
