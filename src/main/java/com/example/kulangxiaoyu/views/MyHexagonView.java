/*
 * Draws a pointy-topped hexagon outline and, clipped to it, a water fill whose top edge sits at
 * percent of the hexagon's height above its bottom vertex. The water is either the bitmap from
 * setWaveResId, stretched in two side-by-side copies, or a sine-wave path. setPercent clamps the
 * level and advances phase, which shifts the wave sideways; resetWave zeroes both. All three
 * setters ask for a redraw with postInvalidate.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hexagon filled with water up to a level: setPercent(0.45f) fills 45% of its height, under a
 * wave that moves a little at each new level. The wave is drawn with the picture given to
 * setWaveResId, or as a plain blue wave without one. setPercent and resetWave may be called from
 * any thread.
 */
public class MyHexagonView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();
    private final Path wave = new Path();
    private final RectF waveRect = new RectF();
    private Bitmap waveBitmap;
    /**
     * Written by the setters and read by onDraw; volatile so that a write from another thread is
     * seen by the draw.
     */
    private volatile float percent;
    private volatile float phase;

    public MyHexagonView(Context context) {
        super(context);
        init();
    }

    public MyHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setColor(Color.WHITE);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#B34FC3F7"));
    }

    public void setWaveResId(int resId) {
        // Decodes on the calling thread; the bitmap is kept at its own size and scaled into
        // waveRect at draw time.
        waveBitmap = BitmapFactory.decodeResource(getResources(), resId);
        postInvalidate();
    }

    public void resetWave() {
        percent = 0;
        phase = 0;
        postInvalidate();
    }

    /**
     * The water level, 0 (empty) to 1 (full); values beyond are clamped.
     */
    public void setPercent(float level) {
        percent = Math.max(0, Math.min(1, level));
        // Each new level moves the wave on by 0.3 radians of the sine, or by a twentieth of the
        // width for the bitmap.
        phase += 0.3f;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float cx = width / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(width, getHeight()) / 2f - outlinePaint.getStrokeWidth();
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(-90 + 60 * i);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();

        float bottom = cy + radius;
        // The hexagon spans 2 * radius from its top vertex to its bottom vertex; example: radius
        // 100 and percent 0.45 put the level 90 above the bottom.
        float level = bottom - 2 * radius * percent;
        float amplitude = radius / 15;
        if (percent > 0) {
            canvas.save();
            canvas.clipPath(hexagon);
            if (waveBitmap != null) {
                // two copies side by side, shifted with the phase, so the wave seems to move
                float shift = (phase * width / 6) % width;
                // shift stays within 0..width, so the copies starting at shift - width and at
                // shift together cover the whole width.
                for (int i = -1; i <= 0; i++) {
                    waveRect.set(shift + i * width, level - amplitude, shift + (i + 1) * width, bottom);
                    canvas.drawBitmap(waveBitmap, null, waveRect, null);
                }
            } else {
                wave.reset();
                wave.moveTo(0, bottom);
                // Two sine periods across the width, sampled every 4 px; the path closes along the
                // bottom so the area under the wave is filled.
                for (float x = 0; x <= width; x += 4) {
                    wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width * 2 + phase));
                }
                wave.lineTo(width, bottom);
                wave.close();
                canvas.drawPath(wave, wavePaint);
            }
            canvas.restore();
        }
        // Drawn after restore, so the outline is not clipped and lies over the water.
        canvas.drawPath(hexagon, outlinePaint);
    }
}
