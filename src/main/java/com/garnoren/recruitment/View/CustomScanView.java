/*
 * Draws a barcode-scanner viewfinder over the camera preview. It draws white corner brackets
 * around the framing rectangle and a mask outside it. Inside, it draws either the captured result
 * bitmap or a horizontal gradient line through the middle plus candidate points. It reads
 * framingRect, previewFramingRect, paint, the colors and the point lists inherited from zxing's
 * ViewfinderView, and refreshSizes updates the rectangles at the start of each draw. While no
 * result bitmap is set, each draw schedules another redraw of the frame area, so candidate points
 * keep updating until a result arrives.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomScanView extends ViewfinderView {
    //扫描线距框顶的偏移
    public int gradientOffset = 0;
    /**
     * Rebuilt on every draw, because its endpoints are in canvas coordinates taken from the
     * current frame.
     */
    public LinearGradient gradient;
    /**
     * Stops pair with gradientColors by index: near-transparent white at 0 and 1, and red at 0.5,
     * so the line is strongest at the centre and fades toward both sides.
     */
    public float[] gradientPositions = new float[]{0, 0.5f, 1};
    public int[] gradientColors = new int[]{0x06ffffff, Color.RED, 0x06ffffff};

    public CustomScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // refreshSizes() runs before the null check on every frame.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(Color.WHITE);
        // These sizes are raw pixels, not dp. Each corner is an L drawn inside the frame from two
        // rectangles: a 70×10 horizontal bar and a 10×70 vertical bar.
        int angleLength = 70;//四个角的长度，可以按照需求改变
        int angleHeight = 10;//四个角画笔粗细，可以按照需求改变
        //左上角
        canvas.drawRect(frame.left, frame.top, frame.left + angleLength, frame.top + angleHeight, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + angleHeight, frame.top + angleLength, paint);
        //右上角
        canvas.drawRect(frame.right - angleLength, frame.top, frame.right, frame.top + angleHeight, paint);
        canvas.drawRect(frame.right - angleHeight, frame.top, frame.right, frame.top + angleLength, paint);
        //左下角
        canvas.drawRect(frame.left, frame.bottom - angleHeight, frame.left + angleLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - angleLength, frame.left + angleHeight, frame.bottom, paint);
        //右下角
        canvas.drawRect(frame.right - angleLength, frame.bottom - angleHeight, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - angleHeight, frame.bottom - angleLength, frame.right, frame.bottom, paint);
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four bands don't overlap. The top band covers 0 to frame.top, the side strips cover
        // frame.top to frame.bottom+1, and the bottom band starts at frame.bottom+1. The colour is
        // resultColor once a result bitmap exists, otherwise maskColor.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            //绘制扫描线（位于框的垂直中间）
            int line_height = 10;//扫描线粗细，可以按照需求改变
            // Recomputed each frame as half the frame height, so the line stays fixed at the
            // vertical middle; a 600 px tall frame puts it from top+300 to top+310.
            gradientOffset = frame.height() / 2;
            gradient = new LinearGradient(frame.left + 1, frame.top + gradientOffset,
                    frame.right - 1, frame.top + line_height + gradientOffset, gradientColors, gradientPositions,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRect(frame.left + 1, frame.top + gradientOffset,
                    frame.right - 1, frame.top + line_height + gradientOffset, paint);
            // Clearing the shader is required, or the point circles and the next frame's brackets
            // would be filled with the gradient instead of their set colours.
            paint.setShader(null);

            // Maps point coordinates from the preview frame to the on-screen frame. If the frame
            // is 600 px wide and the preview frame 300 px, scaleX is 2, so a point at x=50 is
            // drawn at frame.left+100.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();
            // 绘制结果点
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // This frame's points move into lastPossibleResultPoints and are drawn again next frame at radius 3. When
                // no new points arrive, it is dropped.
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                // possibleResultPoints was given a fresh list instead of being cleared, because
                // this same list object is now kept as lastPossibleResultPoints.
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(CURRENT_POINT_OPACITY);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY), POINT_SIZE, paint);
                }
            }
            // currentLast was read before the swap above, so these faded circles show the previous
            // frame's points, at alpha 80 and radius 3 instead of POINT_SIZE.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY), radius, paint);
                }
            }
            // Redraws only the frame area about every 16 ms while resultBitmap is null. Once it is set, no
            // further redraw is scheduled here.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
