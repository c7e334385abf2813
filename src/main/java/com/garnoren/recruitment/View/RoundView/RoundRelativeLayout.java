/*
 * A RelativeLayout that clips its drawing to a rectangle with all or some of its corners rounded.
 * The radius and mode are set through the setters, and the clip path is rebuilt lazily inside
 * draw. The canvas state is saved before clipping and restored after the children are drawn.
 */
package com.garnoren.recruitment.View.RoundView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garnoren.recruitment.R;

public class RoundRelativeLayout extends RelativeLayout {
    private Context context;
    private Path clipPath;
    private int cornerRadius;
    /**
     * Defaults to 1, which rounds all four corners; the other values are listed at setRoundMode.
     */
    private int roundMode = 1;

    //Last width, height, radius
    private int lastWidth;
    private int lastHeight;
    private int lastRadius;

    public RoundRelativeLayout(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.c_00FFFFFF)));
        clipPath = new Path();

        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // Radius of 30 pixels until setCornerRadius is called.
        setCornerRadius(30);
    }

    /*
     * Round mode: 0 no clipping, 1 all corners, 2 left corners,
     * 3 top corners, 4 right corners, 5 bottom corners.
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void updateClipPath() {
        // The path is rebuilt only when width, height or radius differ from the values cached at
        // the last rebuild. The radius starts at 30 and lastRadius at 0, so with the default
        // radius the first draw always builds it.
        if(getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius)
            return;
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;
        clipPath.reset();
        // Each radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. For example, mode 3 on a 200 by 100 view rounds only the two top
        // corners, each with radius 30. Any other mode leaves the path empty after reset.
        switch (roundMode) {
            case 1:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                        new float[]{ cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius },
                                        Path.Direction.CW);
                break;
            case 3:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                        new float[]{ cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0 },
                                        Path.Direction.CW);
                break;
            case 4:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                        new float[]{ 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 },
                                        Path.Direction.CW);
                break;
            case 5:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                        new float[]{ 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius },
                                        Path.Direction.CW);
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(roundMode != 0) {
            // restoreToCount undoes the clip once the children are drawn, so it does not affect
            // later drawing on the same canvas.
            int checkPoint = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(checkPoint);
        } else
            super.draw(canvas);
    }
}
