/*
 * Draws a gauge: a background bitmap with a colored arc over it that animates toward a target
 * angle, plus a number centered inside the arc. setDegree stores the target angle, the value to
 * show and the scale mode, and derives a per-frame step. Each onDraw then moves the current angle
 * one step and calls invalidate again, until the gap is no larger than one step. The view's size
 * and the arc geometry all derive from the background bitmap, which init decodes before anything
 * reads it.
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
import com.example.kulangxiaoyu.app.MyApplication;

import unnamed.DensityUtil;
import unnamed.BackgroundUtils;

public class AcProgressBar extends View {
    private Paint bitmapPaint, arcPaint;
    private TextPaint textPaint;
    private Bitmap backgroundBitmap, decorBitmap;
    private float strokeWidth = 37;
    public float radius;
    float minDegree = 20;
    private float currentDegree, step;
    public float targetDegree;
    private RectF arcBounds;
    public Point center = null;
    int counter = 0, displayValue;
    float minDegreeDefault = 20,
            maxDegree = 270 + minDegreeDefault;
    float minDegreeAlt = minDegreeDefault,
            maxDegreeAlt = maxDegree;
    boolean resetOnSet = false, useFullScale = false;

    public AcProgressBar(Context context) {
        super(context);
        this.radius = 0.0F;
        this.targetDegree = 0.0F;
        init();
    }

    public AcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.radius = 0.0F;
        this.targetDegree = 0.0F;
        init();
    }

    public AcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.radius = 0.0F;
        this.targetDegree = 0.0F;
        init();
    }

    private RectF createRect(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Themes other than "ku" (compared ignoring case) look up both colors by name, using the
     * lowercased theme code as a suffix. The "ku" theme uses fixed colors.
     */
    private void init() {
        bitmapPaint = new Paint();
        decorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_progress_decoration);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_progress_background);
        arcPaint = new Paint(1);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint();
        if (!MyApplication.getInstance().themeCode.equalsIgnoreCase("ku")) {
            arcPaint.setColor(BackgroundUtils.getColorByName(getContext(), "fg_paint_color_" + MyApplication.getInstance().themeCode.toLowerCase()));
            textPaint.setColor(BackgroundUtils.getColorByName(getContext(), "text_paint_" + MyApplication.getInstance().themeCode.toLowerCase()));
        } else {
            arcPaint.setColor(Color.parseColor("#799498"));
            textPaint.setColor(Color.parseColor("#FF162A"));
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 25.0F));
        textPaint.setAntiAlias(true);
        // The stroke is 42/330 of the bitmap width in integer arithmetic, so a 300 px wide bitmap
        // gives 12600/330 = 38. The radius subtracts the stroke because a stroke is centered on
        // its path. With width 330, stroke 42, radius 144 and center 165, the bounds run from 21
        // to 309, and the outer stroke edges land on 0 and 330.
        strokeWidth = this.backgroundBitmap.getWidth() * 42/330;
        arcPaint.setStrokeWidth(strokeWidth);
        radius = (this.backgroundBitmap.getWidth() - strokeWidth) / 2;
        center = new Point(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
        arcBounds = createRect(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        currentDegree = 0;
    }

    /**
     * While the gap is larger than step, the arc and label follow currentDegree. Once within one
     * step, the arc snaps to targetDegree and the label shows displayValue. Before setDegree is
     * called, step, current and target are all zero, so only the resting branch runs.
     */
    private void drawProgress(Canvas canvas) {
        if (Math.abs(currentDegree - targetDegree) > step) {
            if (currentDegree > targetDegree) {
                currentDegree -= step;
            } else {
                currentDegree += step;
            }
            // Requesting another frame keeps the animation going. It stops once the resting branch
            // draws without invalidating.
            invalidate();
            // Angles run clockwise from 3 o'clock, so the arc starts at the lower left, and a 270
            // degree sweep ends at the lower right.
            canvas.drawArc(arcBounds, 135, currentDegree, false, arcPaint);
            if (useFullScale) {
                // The cast binds to currentDegree before the integer multiply. So 135.7 degrees
                // shows 135*360/270 = 180 here, or 135*300/270 = 150 in the other branch.
                canvas.drawText(Integer.toString((int) currentDegree * 360 / 270), center.x, center.y + DensityUtil.dip2px(getContext(), 8.0F), textPaint);
            } else {
                canvas.drawText(Integer.toString((int) currentDegree * 300 / 270), center.x, center.y + DensityUtil.dip2px(getContext(), 8.0F), textPaint);
            }
        } else {
            canvas.drawArc(arcBounds, 135, targetDegree, false, arcPaint);
            if (useFullScale) {
                canvas.drawText(Integer.toString(displayValue), center.x, center.y + DensityUtil.dip2px(getContext(), 8.0F), textPaint);
            } else {
                canvas.drawText(Integer.toString(displayValue), center.x, center.y + DensityUtil.dip2px(getContext(), 8.0F), textPaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, bitmapPaint);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size ignores the measure specs and always matches the background bitmap.
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    /**
     * With resetOnSet, the animation restarts from zero; otherwise it continues from wherever the
     * arc currently is. Dividing the remaining gap by 20 makes each change take about 20 frames;
     * for example, going from 0 to 180 moves 9 degrees per frame.
     */
    public void setDegree(double degree, boolean fullScale, int value) {
        if (this.resetOnSet) {
            this.currentDegree = 0.0F;
        }
        this.displayValue = value;
        this.useFullScale = fullScale;
        this.targetDegree = (float) degree;
        this.step = Math.abs(this.targetDegree - this.currentDegree) / 20;
        invalidate();
    }
}
