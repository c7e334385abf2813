/*
 * Binds LogoutActivity's logout_tv field and routes clicks on top_left_iv to onViewClick; unbind()
 * clears the field and removes that listener.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.recruitment.R;

public class LogoutActivity_ViewBinding implements Unbinder {
    private LogoutActivity target;

    /**
     * Kept so unbind() can detach the click listener it set.
     */
    private View topLeftView;

    @UiThread
    public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
        this.target = target;

        View view;
        target.logout_tv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logout_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_left_iv, "method 'onViewClick'");
        topLeftView = view;
        // A debouncing listener ignores rapid repeated taps, so one quick double tap does not call
        // onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogoutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logout_tv = null;

        // The listener is removed because it holds the target activity; leaving it would keep the
        // activity reachable after unbind.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
    }
}
