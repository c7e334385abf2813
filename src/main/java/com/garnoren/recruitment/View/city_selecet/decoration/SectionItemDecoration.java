/*
 * Draws a grey band with a section title above each item whose getSection differs from the
 * previous item's, and reserves the band's height through item offsets. It reads its own list
 * reference, so it must hold the adapter's list in the same order, updated through setData
 * whenever the adapter's list changes.
 */
package com.garnoren.recruitment.View.city_selecet.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.garnoren.recruitment.View.city_selecet.model.CityItem;

import java.util.List;

/**
 * 在每组第一项上方画出分组标题（定位、热门、字母）
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private List<CityItem> data;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public SectionItemDecoration(Context context, List<CityItem> data) {
        this.data = data;
        background.setColor(Color.rgb(0xF5, 0xF5, 0xF5));
        text.setColor(Color.DKGRAY);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        // The band is 28dp tall; e.g. at density 2 that is 56 px.
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
    }

    public void setData(List<CityItem> data) {
        this.data = data;
    }

    /**
     * 该位置是否为一组的第一项
     */
    public boolean isSectionStart(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return false;
        }
        // Position 0 always starts a group; after that, any change of section string from the
        // previous item does. Items must therefore be sorted by section for each group to get a
        // single header.
        return position == 0 || !data.get(position).getSection().equals(data.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position reports -1, which isSectionStart rejects, so it gets no
        // band.
        outRect.set(0, isSectionStart(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isSectionStart(position)) {
                int bottom = child.getTop();
                // The band fills the offset gap directly above the child's top; e.g. with a 56 px
                // band the title sits 28 px in from the padding, with its baseline about 18.7 px
                // above the child.
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, background);
                c.drawText(data.get(position).getSection(), parent.getPaddingLeft() + height / 2f, bottom - height / 3f, text);
            }
        }
    }
}
