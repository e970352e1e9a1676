/*
 * Draws a circular progress indicator made of small rectangles spaced evenly around a ring at the
 * view's centre. Completed dashes take their colour by index from a string-array resource, and the
 * rest share one remainder colour. The max and progress values, plus the dash thickness and shape,
 * come from XML attributes. Measuring forces a square and recomputes the ring geometry that onDraw
 * reads. setMax and setProgress clamp their values and redraw through updateProgress.
 */
package com.zalriro.cq.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.kulangxiaoyu.R;

public class DashedProgressbar extends View {
    private String[] colors;
    protected float centerX, centerY;

    private float dashRatio = 0.1f;
    private float dashAspect = 10;
    protected float ringRadius2;
    private RectF dashRect = new RectF();
    protected float ringRadius;
    protected int max = 100;
    protected int progress = 0;
    private float startAngle = 180;
    private Paint paint = new Paint();
    private int remainderColor = Color.parseColor("#ff404040");

    /**
     * Built in code, the view keeps the field defaults for dash ratio (0.1) and aspect (10), not
     * the XML defaults of 0.07 and 5.
     */
    public DashedProgressbar(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        colors = context.getResources().getStringArray(R.array.colours);
    }

    public DashedProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        readAttributes(context, attrs);
    }

    public DashedProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        readAttributes(context, attrs);
    }

    /**
     * Example with width 200, height 300, ratio 0.07 and aspect 5: centre (100,150), outer radius
     * 100, dash length 7, dash width 1.4, ring radius 96.5. The rectangle is centred on the origin
     * so that each rotation turns it to point outward.
     */
    private void updateGeometry(int width, int height) {
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        float ringRadius1 = Math.min(width, height) / 2.0f;
        ringRadius = dashRatio * ringRadius1;
        float dashHeight = ringRadius / dashAspect;
        ringRadius2 = ringRadius1 - ringRadius / 2;
        dashRect.set(-dashHeight / 2, -ringRadius / 2, dashHeight / 2, ringRadius / 2);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashedProgressBar, 0, 0);
        try {
            // Keeping max at least 1 stops getRatio and onDraw from dividing by zero, and progress
            // is then clamped to [0, max].
            max = Math.max(a.getInteger(R.styleable.DashedProgressBar_max, 100), 1);
            progress = Math.max(Math.min(a.getInteger(R.styleable.DashedProgressBar_progress, 0), max), 0);
            colors = context.getResources().getStringArray(R.array.colours);
            remainderColor = a.getColor(R.styleable.DashedProgressBar_remainderColor, Color.parseColor("#ff404040"));

            dashRatio = a.getFloat(R.styleable.DashedProgressBar_dashThickness, 0.07f);
            dashAspect = a.getFloat(R.styleable.DashedProgressBar_dashAspectRatio, 5);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns false with no redraw when the clamped value equals the current progress.
     */
    protected boolean updateProgress(int progress) {
        progress = Math.max(0, Math.min(max, progress));
        if (progress == this.progress)
            return false;

        this.progress = progress;

        invalidate();
        return true;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getRatio() {
        return (float) progress / (float) max;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(centerX, centerY);
        // one and a half dashes are drawn per unit of max
        float a = 360 / (float) ((max) * 1.5);
        for (int i = 0; i < max * 1.5; i++) {
            // save and restore keep each dash's rotation and offset from adding up across loop
            // passes.
            canvas.save();
            canvas.rotate(i * a + startAngle);
            canvas.translate(0, -ringRadius2);
            if (i < progress * 1.5) {
                paint.setColor(Color.parseColor(colors[i]));
            } else {
                canvas.scale(1, 1);
                paint.setColor(remainderColor);
            }

            canvas.drawRect(dashRect, paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    /**
     * Passes the spec with the smaller size for both dimensions, so the view measures square.
     * onSizeChanged later refreshes the geometry with the laid-out size.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (parentWidth > parentHeight)
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        updateGeometry(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateGeometry(w, h);
    }

    public void setMax(final int max) {
        final int max2 = Math.max(max, 1);

        if (max2 != this.max)
            this.max = max2;

        // Clamps the current progress to the new max. The extra invalidate redraws even when
        // progress is unchanged, because the dash count depends on max.
        updateProgress(progress);
        invalidate();
    }


    public void setProgress(int progress) {
        updateProgress(progress);
    }
}
