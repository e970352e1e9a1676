/*
 * Draws a hexagon radar: a grid made of an outer hexagon, a half-size hexagon and six spokes, then
 * a filled polygon whose corner i lies at percents[i] of the radius along spoke i. setPercent and
 * resetProgress swap in a new array and ask for a redraw with postInvalidate, which works off the
 * UI thread. onDraw reads whichever array is current at that moment. setShader changes the fill
 * paint, which onDraw also uses.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hexagon radar of the six stroke types' shares: each corner is one value from 0 (centre) to 1
 * (the outer hexagon), and the shape joining them is filled. setPercent and resetProgress may be
 * called from any thread.
 */
public class MyHexagonBar extends View {

    private static final int CORNERS = 6;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Replaced whole and never written in place, so a draw sees either all the old values or all
     * the new ones; volatile makes the new array visible to the UI thread.
     */
    private volatile float[] percents = new float[CORNERS];

    public MyHexagonBar(Context context) {
        super(context);
        init();
    }

    public MyHexagonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(Color.parseColor("#80FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#B3FF9800"));
    }

    /**
     * Six values, one per corner clockwise from the top; values beyond 0..1 are clamped.
     */
    public void setPercent(float[] values) {
        float[] copy = new float[CORNERS];
        // Reads at most six entries; a shorter array leaves the remaining corners at 0, so {0.5,
        // 2} gives 0.5, 1 and four zeros.
        for (int i = 0; i < CORNERS && i < values.length; i++) {
            copy[i] = Math.max(0, Math.min(1, values[i]));
        }
        percents = copy;
        postInvalidate();
    }

    public void resetProgress() {
        percents = new float[CORNERS];
        postInvalidate();
    }

    /**
     * Paints the filled shape with the shader (e.g. a gradient) instead of the plain colour.
     */
    public void setShader(Shader shader) {
        fillPaint.setShader(shader);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the outer grid line stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - gridPaint.getStrokeWidth();
        // the outer hexagon, the half-way hexagon and the spokes
        float[] full = {1, 1, 1, 1, 1, 1};
        float[] half = {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
        canvas.drawPath(polygon(cx, cy, radius, full), gridPaint);
        canvas.drawPath(polygon(cx, cy, radius, half), gridPaint);
        for (int i = 0; i < CORNERS; i++) {
            double angle = Math.toRadians(-90 + 60 * i);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), gridPaint);
        }
        canvas.drawPath(polygon(cx, cy, radius, percents), fillPaint);
    }

    /**
     * Always rebuilds and returns the one shared path, so each result must be drawn before the
     * next call, as onDraw does. Example: value 0.5 at corner 1 (angle -30 degrees) with radius
     * 100 lands 43.3 right of the centre and 25 above it.
     */
    private Path polygon(float cx, float cy, float radius, float[] values) {
        path.reset();
        for (int i = 0; i < CORNERS; i++) {
            double angle = Math.toRadians(-90 + 60 * i);
            float x = cx + (float) (radius * values[i] * Math.cos(angle));
            float y = cy + (float) (radius * values[i] * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
