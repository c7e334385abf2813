package com.garnoren.recruitment.View;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomizeViewpager extends ViewPager {

    public CustomizeViewpager(@NonNull Context context) {
        super(context);
    }

    public CustomizeViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current page is measured with unbounded height, and the pager takes exactly that
        // height. Child order doesn't follow adapter positions once pages are dropped and made
        // again, so the page is the child laid out nearest the scroll position (before the first
        // layout every child sits at 0, and the first one added is the current page).
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (child == null || Math.abs(page.getLeft() - getPaddingLeft() - getScrollX()) < Math.abs(child.getLeft() - getPaddingLeft() - getScrollX()))
                child = page;
        }
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
