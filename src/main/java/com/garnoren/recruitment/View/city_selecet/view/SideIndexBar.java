/*
 * Vertical strip of section labels that maps the finger's Y to one label while it touches or
 * drags. It highlights that label, shows it in an optional overlay TextView and reports it to the
 * listener. Lifting or cancelling clears the highlight and hides the overlay.
 */
package com.garnoren.recruitment.View.city_selecet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：触摸时显示浮层文字并报告所在的索引
 */
public class SideIndexBar extends View {
    /**
     * The labels match the sections that LocatedCityItem, HotCityItem and CityItem produce, so a
     * touched label can be passed straight to CityListAdapter.scrollToSection.
     */
    public static final String[] INDEXES = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Subtracted from the view height, so all labels fit in the part above a bottom strip of this
     * size.
     */
    private int navigationBarHeight;
    /**
     * -1 means no label is touched.
     */
    private int touchedIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchListener listener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        overlayTextView = overlay;
        return this;
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // The height is split evenly over the 29 labels; e.g. a 1160 px view with no navigation
        // bar gives 40 px rows.
        return (getHeight() - navigationBarHeight) / (float) INDEXES.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0, 0xC6, 0x57) : Color.DKGRAY);
            // The baseline sits three quarters of the way down each row; e.g. row 2 with 40 px
            // rows is at 80 + 30 = 110 px.
            canvas.drawText(INDEXES[i], getWidth() / 2f, item * i + item * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float item = itemHeight();
                // A non-positive row height maps every touch to index 0. Otherwise y = 100 with 40
                // px rows gives index 2, "A", and touches above or below the strip are clamped to
                // the first or last label.
                int index = item <= 0 ? 0 : (int) (event.getY() / item);
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                // The overlay and listener update only when the label changes, so a drag within
                // one row fires once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEXES[index]);
                    }
                    if (listener != null) {
                        listener.onIndexTouch(INDEXES[index], index);
                    }
                    invalidate();
                }
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnIndexTouchListener {
        void onIndexTouch(String index, int position);
    }
}
