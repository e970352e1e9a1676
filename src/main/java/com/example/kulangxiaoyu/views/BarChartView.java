/*
 * Draws one vertical bar per data entry, scaled against the largest Speed in the list. The bar at
 * middleBarIndex is drawn again in a highlight paint. Bars start at half the screen width and sit
 * in slots one fifteenth of the screen wide, and the measured width is a fixed long strip that
 * does not depend on the data. setData and setMiddleBar both trigger a redraw.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.DetailDataBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundUtils;

public class BarChartView extends View {

    private Paint barPaint;
    private float barWidth = 30;
    private int viewHeight;
    private int middleBarIndex = 0;
    Context context;
    private int offset = 0;
    private int screenWidth;
    private int defaultColor = Color.parseColor("#B3B3B3");
    private int highlightColor = Color.GREEN;
    List<DetailDataBean.Data> data;
    private Paint middlePaint;

    public BarChartView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }

    /**
     * Themes other than "ku" look up both colors by name, using the lowercased theme code as a
     * suffix. The "ku" theme uses gray bars and a green highlight.
     */
    private void init() {
        if (!MyApplication.getInstance().themeCode.equalsIgnoreCase("ku")) {
            barPaint = createPaint(BackgroundUtils.getColorByName(context, "bar_chart_color2_" + MyApplication.getInstance().themeCode.toLowerCase()));
            middlePaint = createPaint(BackgroundUtils.getColorByName(context, "bar_chart_color1_" + MyApplication.getInstance().themeCode.toLowerCase()));
        }
        else {
            barPaint = createPaint(defaultColor);
            middlePaint = createPaint(highlightColor);
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        data = new ArrayList<>();
    }

    /**
     * Speed strings are parsed as ints, so a non-numeric one throws NumberFormatException. The
     * list must not be empty, since its first entry seeds the maximum.
     */
    public int maxSpeed(List<DetailDataBean.Data> list) {
        int max = Integer.parseInt(list.get(0).Speed);

        for (int i = 1;i < list.size();i++){
            if(Integer.parseInt(list.get(i).Speed) > max)
                max = Integer.parseInt(list.get(i).Speed);
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setStyle(Paint.Style.FILL);
        int max;
        if(data.size() > 0) {
            max = maxSpeed(data);
        }
        else {
            return;
        }

        // A maximum of 0 skips drawing, which keeps the height calculation from dividing by zero.
        if(max != 0) {
            for (int i = 0; i < data.size(); i++) {
                int value = Integer.parseInt(data.get(i).Speed);
                // Everything here is integer arithmetic. With screenWidth 1080 the slot is 72 px,
                // so bar 2 spans 694 to 756; with viewHeight 400, speed 30 and max 60, its top is
                // at 200.
                canvas.drawRect(screenWidth / 2 + i * screenWidth / 15 + 10, viewHeight -  viewHeight * value/ max,
                        screenWidth / 2 + (i + 1) * screenWidth / 15, viewHeight, barPaint);
            }

            // Redraws the loop's rectangle for that index on top, using middlePaint.
            // middleBarIndex must be below data.size().
            float mid_left = middleBarIndex * screenWidth / 15 + 10;
            canvas.drawRect(screenWidth / 2 + mid_left, viewHeight - viewHeight * Integer.parseInt(data.get(middleBarIndex).Speed) / max,
                    screenWidth / 2 + (middleBarIndex + 1) * screenWidth / 15, viewHeight, middlePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The width is 3000 slots of screenWidth/15 + 10, whatever the spec says: for example, 82
        // * 3000 = 246000 px on a 1080 px screen. The height follows the spec.
        setMeasuredDimension( (int)(screenWidth / 15 + 10) * 3000 , viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setData(List<DetailDataBean.Data> data) {
        this.data = data;
        invalidate();
    }

    public void setMiddleBar(int index) {
        middleBarIndex = index;
        invalidate();
    }
}
