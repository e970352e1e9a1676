/*
 * Draws a full grey ring and, over it, a blue arc of degree degrees starting from the top; both
 * stroke widths and the radius are recomputed from the view's size on every draw.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar of the firmware update: a ring whose arc, from the top clockwise, sweeps the
 * given number of degrees (360 is complete).
 */
public class RoundPrograssBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float degree;

    public RoundPrograssBar(Context context) {
        super(context);
        init();
    }

    public RoundPrograssBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#D9D9D9"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setDegree(float degree) {
        this.degree = Math.max(0, Math.min(360, degree));
        // invalidate, unlike postInvalidate, is meant to be called on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Half the stroke lies outside the radius; example: size 300 gives stroke 20 and radius
        // 140, so the ring's outer edge reaches 150, half the view's size.
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
        // -90 starts the arc at the top, and a positive sweep turns clockwise on screen.
        canvas.drawArc(arcBounds, -90, degree, false, arcPaint);
    }
}
