/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has moved far enough
 * sideways from where it went down, leaving that touch to its children. Otherwise the parent's own
 * interception applies.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;
    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(ev.getX() - downX);
                // With a touch slop of 16 px, the threshold is 96 px of horizontal travel.
                if (xDiff > touchSlop + 80) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
