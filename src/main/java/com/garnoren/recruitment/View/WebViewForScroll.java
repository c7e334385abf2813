/*
 * A WebView that holds a ViewGroup reference through its accessors. On touch down, it moves its
 * content to a scroll offset of at least one pixel before normal touch handling.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewForScroll extends WebView {
    private ViewGroup viewGroup;
    public WebViewForScroll(Context context) {
        super(context);
    }

    public WebViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event at scrollY 0 or less first scrolls to y = 1, so handling begins one
                // pixel below the top.
                if (getScrollY() <= 0){
                    scrollTo(0,1);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
