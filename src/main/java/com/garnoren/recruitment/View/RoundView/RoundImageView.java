/*
 * An image view that clips its drawing to a rectangle with curved corners. The radius is read from
 * the theme when the view is built, the size is cached on each layout, and onDraw builds the clip
 * path from both before the image itself is drawn.
 */
package com.garnoren.recruitment.View.RoundView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;

public class RoundImageView extends AppCompatImageView {
    /**
     * This field is static, so every instance shares one radius. Each construction overwrites it,
     * and all RoundImageViews draw with whichever value was set last.
     */
    private static int cornerRadius = 16;
    private float viewWidth;
    private float viewHeight;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        Resources.Theme th = context.getTheme();
        // No AttributeSet is passed, so the radius comes from the theme's styled attributes rather
        // than the view's XML. If it is absent, the fallback is AppHelper.dp2px of 5.0f.
        TypedArray ta = th.obtainStyledAttributes(R.styleable.RoundImageView);
        cornerRadius = (int) ta.getDimension(R.styleable.RoundImageView_corner_radius, AppHelper.dp2px(Application.getInstance(), 5.0f));
        ta.recycle();

        // Below API 18, draw with a software layer
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are cached for onDraw. Both stay 0 until the first layout, so nothing is clipped
        // before then.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 100, height 60 and radius 10, the path runs along the top from (10,0) to
        // (90,0), then curves to (100,10) using the corner point as control, and so on round all
        // four corners. A view smaller than the radius is drawn unclipped.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);

            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
