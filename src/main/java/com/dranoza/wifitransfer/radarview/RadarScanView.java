/*
 * Draws a radar: four stroked concentric rings plus a filled disc whose sweep gradient turns
 * continuously. Default colors can be overridden by XML attributes, and the paints are built only
 * after those are read. A Handler runnable adds 2 degrees to the angle every 10 ms, rebuilds a
 * rotation matrix about the center and invalidates the view. onDraw applies that matrix only after
 * the rings are drawn, so only the disc turns. The runnable is first posted at construction,
 * restarted on attach and removed on detach.
 */
package com.dranoza.wifitransfer.radarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dranoza.wifitransfer.RadarStyleable;

public class RadarScanView extends View {
    private Paint strokePaint;
    private Paint fillPaint;
    private int centerX, centerY;
    private int radius;
    private int sweepAngle;

    private Matrix rotationMatrix;
    private int strokeColor = Color.parseColor("#a2a2a2");
    private int fillColor = Color.parseColor("#99a2a2a2");
    private int ringColor = Color.parseColor("#50aaaaaa");
    private int sweepColor = Color.parseColor("#ffA8D7A7");
    private int sweepStartColor = Color.parseColor("#00A8D7A7");

    private int defaultWidth, defaultHeight;

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 300 dp at density 1.5
     * gives 450.5, stored as 450.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        return (int) (dp * density + 0.5f);
    }

    private void initAttributes(AttributeSet attributeSet, Context context) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, RadarStyleable.RADAR_SCAN_VIEW);
            strokeColor = typedArray.getColor(RadarStyleable.STROKE_COLOR, strokeColor);
            fillColor = typedArray.getColor(RadarStyleable.FILL_COLOR, fillColor);
            ringColor = typedArray.getColor(RadarStyleable.RING_COLOR, ringColor);
            sweepColor = typedArray.getColor(RadarStyleable.SWEEP_COLOR, sweepColor);
            sweepStartColor = typedArray.getColor(RadarStyleable.SWEEP_START_COLOR, sweepStartColor);
            typedArray.recycle();
        }
        // Paints take their colors when built, so they must be created after the attributes are
        // read or XML colors would be ignored.
        initPaints();
        defaultWidth = dpToPx(context, 300);
        defaultHeight = dpToPx(context, 300);
        rotationMatrix = new Matrix();
        // handler and rotateRunnable are field initializers, which run before the constructor
        // body, so both exist by the time this post happens.
        handler.post(rotateRunnable);

    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ring radii are fractions of radius, which holds the whole shorter side rather than half
        // of it; for a 600×400 view they are 57, 100, 133 and 171 after integer division, so the
        // outer ring fits inside the 200-pixel half height.
        canvas.drawCircle(centerX, centerY, radius / 7, strokePaint);
        canvas.drawCircle(centerX, centerY, radius / 4, strokePaint);
        canvas.drawCircle(centerX, centerY, radius / 3, strokePaint);
        canvas.drawCircle(centerX, centerY, radius * 3 / 7, strokePaint);
        // The gradient itself is fixed; rotating the canvas is what makes the sweep move.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, sweepStartColor, sweepColor);
        fillPaint.setShader(sweepGradient);
        // Concatenating the matrix only after the rings are drawn keeps the rings still while the
        // disc turns.
        canvas.concat(rotationMatrix);
        canvas.drawCircle(centerX, centerY, radius * 3 / 7, fillPaint);
    }

    /**
     * EXACTLY uses the given size, AT_MOST uses the smaller of the 300 dp default and the limit,
     * and UNSPECIFIED uses the default, separately for each axis.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int mode;
        int size;
        mode = MeasureSpec.getMode(widthMeasureSpec);
        size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            width = size;
        } else {
            width = defaultWidth;
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(width, size);
            }
        }
        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            height = defaultHeight;
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first matters because the constructor already posted the runnable; without it,
        // attaching would start a second self-rescheduling loop and the sweep would turn twice as
        // fast.
        handler.removeCallbacks(rotateRunnable);
        handler.post(rotateRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler();
    // Rotates the sweep by 2 degrees every 10 ms
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            sweepAngle += 2;
            // The matrix is rebuilt from scratch with the absolute angle rather than adding to the
            // old one; at 2 degrees per 10 ms one full turn takes about 1.8 s.
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(sweepAngle, centerX, centerY);
            postInvalidate();
            handler.postDelayed(rotateRunnable, 10);
        }
    };

    public RadarScanView(Context context) {
        super(context);
        initAttributes(null, context);
    }

    public RadarScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet, context);
    }
}
