/*
 * Fills AddressActivity's ten view fields from a layout and clears them again on unbind. The
 * constructor looks up each id in the given source view and requires it to exist with the declared
 * type. unbind nulls the same fields and may run only once per binding.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.View.LoadingView;
import com.garnoren.recruitment.View.city_selecet.view.SideIndexBar;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        this.target = target;

        target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.cp_search_box, "field 'mSearchBox'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cp_city_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mOverlayTextView = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'mOverlayTextView'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'mIndexBar'", SideIndexBar.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.cp_empty_view, "field 'mEmptyView'", LinearLayout.class);
        target.mClearAllBtn = Utils.findRequiredViewAsType(source, R.id.cp_clear_all, "field 'mClearAllBtn'", ImageView.class);
        target.root_view_rl = Utils.findRequiredViewAsType(source, R.id.root_view_rl, "field 'root_view_rl'", RelativeLayout.class);
        target.loading_ll = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loading_ll'", LoadingView.class);
        target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
        target.icon_back_iv = Utils.findRequiredViewAsType(source, R.id.icon_back_iv, "field 'icon_back_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // on to the activity after this call.
        this.target = null;


        target.mSearchBox = null;
        target.mRecyclerView = null;
        target.mOverlayTextView = null;
        target.mIndexBar = null;
        target.mEmptyView = null;
        target.mClearAllBtn = null;
        target.root_view_rl = null;
        target.loading_ll = null;
        target.content_rl = null;
        target.icon_back_iv = null;
    }
}
