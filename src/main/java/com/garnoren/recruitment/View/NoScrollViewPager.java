/*
 * A ViewPager whose touch paging is off until setScroll(true) is called. While paging is off, the
 * pager never intercepts touches, so its children still receive them, and it consumes any touch
 * that reaches it without starting a page drag.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning true claims the gesture, so it doesn't fall through to views behind the pager,
        // while ViewPager's own drag handling is skipped.
        return true;
    }

    /**
     * Only touch paging is gated; setCurrentItem still changes pages either way.
     */
    public void setScroll(boolean isScrollEnabled){
        this.scrollEnabled = isScrollEnabled;
    }
}
