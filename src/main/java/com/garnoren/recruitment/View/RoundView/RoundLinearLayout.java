/*
 * A LinearLayout whose whole drawing, background and children alike, is masked to a rounded
 * rectangle with separate x and y radii. onLayout stores the bounds in rect, and draw wraps the
 * normal drawing between drawRoundMask's two saved layers and two restores.
 */
package com.garnoren.recruitment.View.RoundView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;

public class RoundLinearLayout extends LinearLayout {
    /**
     * Bounds of the mask, set by setSize on each layout; the rectangle is empty until the first
     * layout.
     */
    private final RectF rect = new RectF();
    private float radiusX = 10.0f;
    private float radiusY = 10.0f;
    /**
     * This paint composites the content layer with SRC_IN, so content is kept only where the white
     * mask below it is opaque.
     */
    private final Paint xferPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public RoundLinearLayout(Context context) {
        super(context);
        initAttributes(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        this.xferPaint.setAntiAlias(true);
        this.xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.fillPaint.setColor(Color.WHITE);

        Resources.Theme th = context.getTheme();
        TypedArray ta = th.obtainStyledAttributes(R.styleable.RounddRelativeLayout);
        // The radii are read from the theme using the RounddRelativeLayout styleable, not from
        // this view's XML attributes. Each defaults to AppHelper.dp2px of 5.0f.
        radiusX = ta.getDimension(R.styleable.RounddRelativeLayout_radius_width, AppHelper.dp2px(Application.getInstance(), 5.0f));
        radiusY = ta.getDimension(R.styleable.RounddRelativeLayout_radius_height, AppHelper.dp2px(Application.getInstance(), 5.0f));
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.setSize(this.getWidth(), this.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // A white rounded rectangle is drawn into the first saved layer. Content then goes into a
        // second layer composited with SRC_IN, so only pixels inside the rounded rectangle remain.
        // Both layers are restored, the content's first.
        this.drawRoundMask(canvas);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    public void setSize(int w, int h) {
        this.rect.set(0.0f, 0.0f, w, h);
    }

    /**
     * Leaves two layers saved on the canvas, so every call must be followed by two restore calls,
     * as draw does. The first layer receives the white rounded rectangle; the second, opened with
     * xferPaint, collects everything drawn until it is restored.
     */
    public void drawRoundMask(Canvas canvas) {
        canvas.saveLayer(this.rect, this.fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(this.rect, this.radiusX, this.radiusY, this.fillPaint);
        canvas.saveLayer(this.rect, this.xferPaint, Canvas.ALL_SAVE_FLAG);
    }
}
