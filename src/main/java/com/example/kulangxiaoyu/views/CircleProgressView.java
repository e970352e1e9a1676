/*
 * Draws a progress ring whose filled arc and centred number come from one field, value, on a
 * 0..100 scale. setValueAnimated is the only thing that changes value. It animates from the value
 * shown now, so calling it again mid-animation continues smoothly instead of jumping. All sizes
 * come from the smaller side of the view at draw time, so the ring scales with the layout.
 */
package com.example.kulangxiaoyu.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to a value out of 100, with the value
 * written in the middle. setValueAnimated moves the ring and the number to the new value.
 */
public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * The value drawn now, moved only by the animator.
     */
    private float value;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#99CC33"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Animates from the value shown now to the given one (clamped to 0..100) in 800 ms.
     */
    public void setValueAnimated(float newValue) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the value shown now and clamps the target, so 130 animates to 100 and -5
        // animates to 0.
        animator = ValueAnimator.ofFloat(value, Math.max(0, Math.min(MAX_VALUE, newValue)));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame stores the animated value and redraws; onDraw reads nothing else
                // that changes.
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Stroke width is one twelfth of the smaller side, and the radius subtracts one stroke
        // from that side. For 240 px this gives a stroke of 20 and a radius of 110, so the
        // stroke's outer edge meets the view's edge.
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
        // Starts at -90 degrees (the top) and sweeps clockwise. A value of 25 gives 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(arcBounds, -90, 360 * value / MAX_VALUE, false, arcPaint);
        textPaint.setTextSize(size / 4);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the digits vertically. The value is rounded, so 49.6 shows as 50.
        canvas.drawText(Integer.toString(Math.round(value)), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
