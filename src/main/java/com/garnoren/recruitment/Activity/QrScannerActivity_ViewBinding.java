/*
 * Fills QrScannerActivity's four bound view fields from a root view and sends clicks on the flash
 * checkbox, the return row and the album label to its single onViewClicked method. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind works once;
 * after it clears target, a second call throws.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garnoren.recruitment.R;

public class QrScannerActivity_ViewBinding implements Unbinder {
  private QrScannerActivity target;

  private View cbSwitchView;
  private View llReturnView;
  private View tvAlbumView;

  @UiThread
  public QrScannerActivity_ViewBinding(final QrScannerActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or is not a DecoratedBarcodeView, throws at once instead of leaving
    // a null field.
    target.dbvCustom = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'dbvCustom'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    cbSwitchView = view;
    // The debouncing listener ignores a rapid second tap, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    tvAlbumView = view;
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
    QrScannerActivity target = this.target;
    // Guards against a second unbind; target is cleared just below, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbvCustom = null;
    target.cbSwitch = null;
    target.llReturn = null;
    target.tvAlbum = null;

    // Detaching the listeners stops these views from holding the anonymous classes that reference
    // the target.
    cbSwitchView.setOnClickListener(null);
    cbSwitchView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}
