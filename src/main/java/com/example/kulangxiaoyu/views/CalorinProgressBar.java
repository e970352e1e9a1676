/*
 * Draws a ring bitmap with a round-capped arc over it that animates from zero to a target angle,
 * in the color given to setDegree. Each onDraw moves the arc one step closer and calls invalidate
 * until it is within one step, then draws the exact target. The size and arc geometry come from
 * the bitmap decoded in init.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.kulangxiaoyu.R;

import unnamed.DensityUtil;

public class CalorinProgressBar extends View {
    private Paint bitmapPaint, arcPaint;
    private TextPaint textPaint;
    private Bitmap progressBitmap;
    private float strokeWidth;
    private float radius;
    private Point center;
    private RectF arcBounds;
    private float currentDegree, targetDegree, step;

    public CalorinProgressBar(Context context) {
        super(context);
        init();
    }

    public CalorinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalorinProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private RectF createRect(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    private void init() {
        bitmapPaint = new Paint();
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.calorie_circle);
        arcPaint = new Paint(1);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#99CC33"));
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 15.0F));
        textPaint.setAntiAlias(true);
        // This uses float division, so a 201 px bitmap gives a 16 px stroke. The radius leaves
        // half a stroke on each side, so the stroke's outer edge meets the bitmap edge.
        strokeWidth = (this.progressBitmap.getWidth() * 16)/201f;
        arcPaint.setStrokeWidth(strokeWidth);
        radius = (this.progressBitmap.getWidth() - strokeWidth) / 2.0F;
        center = new Point(progressBitmap.getWidth() / 2, progressBitmap.getHeight() / 2);
        arcBounds = createRect(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        currentDegree = 0;
    }

    private void drawProgress(Canvas canvas) {
        if (Math.abs(currentDegree - targetDegree) > step) {
            if (currentDegree > targetDegree) {
                currentDegree -= step;
            } else {
                currentDegree += step;
            }
            invalidate();
            // The sweep starts at 0 degrees, the 3 o'clock position, and runs clockwise.
            canvas.drawArc(arcBounds, 0, currentDegree, false, arcPaint);
        } else {
            canvas.drawArc(arcBounds, 0, targetDegree, false, arcPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(progressBitmap, 0.0F, 0.0F, bitmapPaint);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size ignores the measure specs and matches the bitmap.
        setMeasuredDimension(progressBitmap.getWidth(), progressBitmap.getHeight());
    }

    /**
     * Every call restarts from zero, so the step is the target divided by 20: a 180 degree target
     * grows 9 degrees per frame over about 20 frames. Until this is first called, the target and
     * step are 0 and the arc has zero sweep.
     */
    public void setDegree(double degree, int color) {
        currentDegree = 0.0F;
        arcPaint.setColor(color);
        targetDegree = (float) degree;
        step = Math.abs(targetDegree - currentDegree) / 20;
        invalidate();
    }
}
