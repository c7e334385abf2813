/*
 * Draws a light grey line under every child of a RecyclerView, in a strip it reserves below each
 * item.
 */
package com.garnoren.recruitment.View.city_selecet.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的细分隔线
 */
public class DividerItemDecoration1 extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration1(Context context) {
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        // The cast applies to density before the division, so density 3.0 gives 3/2 = 1 px and 4.0
        // gives 2 px; 1.5 gives 0, which is raised to the minimum of 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom += size;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn over the children across the padded width, filling the strip that
            // getItemOffsets reserves.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
        }
    }
}
