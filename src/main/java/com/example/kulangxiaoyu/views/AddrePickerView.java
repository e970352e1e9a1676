/*
 * A vertical wheel picker that draws a list of strings around the view's center, with text size
 * and opacity shrinking as rows move away from the center. Dragging adds to scrollOffset and, past
 * half a row, rotates the list itself by one element, so the selected index stays fixed while the
 * content moves. On release, a PickerScrollTask is scheduled on the Timer with the handler. The
 * static accessors let those outside classes read and change the private offset and task, and
 * trigger the select callback. Row sizes come from onMeasure, so nothing is drawn until it has
 * run.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.PickerScrollHandler;
import unnamed.PickerScrollTask;
import unnamed.OnAddressSelectListener;

public class AddrePickerView extends View{

    private List<String> items;
    private Paint textPaint;
    private float maxTextSize = 80;
    private float itemSpacing = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    /**
     * The alpha byte is zero here; drawItems and drawItem set the alpha before every draw.
     */
    private int textColor = 0xffffff;
    private int viewWidth, viewHeight;
    //选中项的下标
    private int selectedIndex;
    private float scrollOffset = 0;
    private float lastTouchY;
    private boolean measured = false;
    private Timer timer;
    private PickerScrollTask scrollTask;
    private OnAddressSelectListener listener;

    public AddrePickerView(Context context) {
        super(context);
        init();
    }

    public AddrePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * Scale falls off with the fourth power of offset over distance and is clamped at 0. With
     * distance 150, an offset of 75 gives 1 - 0.0625 = 0.9375, and any offset of 150 or more gives
     * 0.
     */
    private float computeScale(float distance, float offset) {
    	float scale = (float) (1 - Math.pow((offset)/distance,4));
    			if (scale < 0) {
    				scale = 0;
    			}                                          
    	return scale;
    }

    // static accessors used from outside the class
    public static float getScrollOffset(AddrePickerView view) {
        return view.scrollOffset;
    }
    
    /**
     * Passes on the item currently in the selected slot, so selectedIndex must lie within the
     * list.
     */
    private void notifySelect() {
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }
    
    /**
     * Scale 1 gives maxTextSize and alpha 255; scale 0 gives itemSpacing and alpha 120. The center
     * row moves by half the scroll offset.
     */
    private void drawItems(Canvas canvas) {
        float scale = computeScale(this.viewHeight / 4.0F, this.scrollOffset);
        float size  = this.itemSpacing + (maxTextSize - this.itemSpacing) * scale;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int)(minAlpha + scale * (maxAlpha -  minAlpha)));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0+ this.scrollOffset/2.0f);

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom places the text's vertical center
        // on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        if (selectedIndex <= items.size() - 1) {
            canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);
        }
        
        // The loop above runs minus from 1 to selectedIndex + 2, and the loop below runs from 1 to
        // size + 1 - selectedIndex; together with wrapping, this fills rows on both sides. With 5
        // items and index 2, that gives 4 rows above and 4 below.
        int minus = 1;
        //draw the items above the selected one
        while (selectedIndex - minus >= -2) {
            drawItem(canvas, minus, -1);
            minus++;
        }
        minus = 1;
        //draw the items below the selected one
        while (selectedIndex + minus < items.size()+2) {
            drawItem(canvas, minus, 1);
            minus++;
        }
    }
    
    private void drawItem(Canvas canvas, int minus, int addgive) {
        // For scaling, row minus sits 3*itemSpacing*minus from the center, but its y uses half of
        // that. With viewHeight 600 (spacing 40) and no scroll, the first row below gets offset
        // 120, y = 300 + 60 and scale 1 - (120/150)^4 ≈ 0.59.
        float offset = 3 * this.itemSpacing * minus + addgive * this.scrollOffset;
        float scale = computeScale(this.viewHeight / 4.0F, offset);
        float size = this.itemSpacing + (this.maxTextSize - this.itemSpacing) * scale;
        this.textPaint.setTextSize(size);
        this.textPaint.setAlpha((int) (this.minAlpha + scale * (this.maxAlpha - this.minAlpha)));
        float y = (float) (this.viewHeight / 2.0 + addgive * offset/2.0f);
        Paint.FontMetricsInt fmi = this.textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        int position = selectedIndex + addgive * minus;
        // Positions past either end wrap around: with 5 items, 6 becomes 1 and -2 becomes 3. A
        // negative multiple of the size, such as -5, maps to 5 and is then skipped by the range
        // check below.
        if (items.size() != 0) {
            if (position > items.size() - 1) {
                position %= items.size();
            } else if (position < 0) {
                position = items.size() - Math.abs(position) % items.size();
            }
        }
        if (position >= 0 && position <= items.size() - 1) {
            canvas.drawText(this.items.get(position), (float) (this.viewWidth / 2.0), baseline, this.textPaint);
        }
    }

    /**
     * Cancelling the running task stops an automatic scroll as soon as the finger lands.
     */
    private void onTouchDown(MotionEvent event) {
        //cancel scroll task
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        //save touch y
        lastTouchY = event.getY();
    }

    public static void setScrollOffset(AddrePickerView view, float offset) {
        view.scrollOffset = offset;
    }

    public static void setScrollTask(AddrePickerView view, PickerScrollTask task) {
        view.scrollTask = task;
    }

    public static PickerScrollTask getScrollTask(AddrePickerView view) {
        return view.scrollTask;
    }

    /**
     * The handler is built during construction and holds this view.
     */
    Handler handler = new PickerScrollHandler(this);
    
    /**
     * Moves the first element to the end. Rotating the list rather than changing selectedIndex
     * keeps the selected slot in the middle while its content changes.
     */
    private void shiftUp() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void onTouchMove(MotionEvent event) {
        //calculate scroll offset
        scrollOffset += (event.getY() - lastTouchY);
        // Past half a row (1.5 * itemSpacing), the list rotates one row and the offset is pulled
        // back by a full row (3 * itemSpacing). With spacing 40, an offset of 61 becomes -59.
        if (scrollOffset > 3 * (itemSpacing) / 2) {
            shiftDown();
            scrollOffset -= 3 * itemSpacing;
        } else if (scrollOffset < -3 * (itemSpacing) / 2) {
            shiftUp();
            scrollOffset += 3 * itemSpacing;
        }
        //save current touch y
        lastTouchY = event.getY();
        invalidate();
    }
    
    private void shiftDown() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void onTouchUp(MotionEvent event) {
        // Offsets near zero are snapped to rest with no task started. Otherwise any earlier task
        // is cancelled before a new one starts running every 10 ms.
        if (Math.abs(this.scrollOffset) < 0.0001) {
            this.scrollOffset = 0;
        } else {
            //start a new scroll task
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new PickerScrollTask(this,this.handler);
            timer.schedule(scrollTask, 0L, 10L);
        }
    }

    public static void dispatchSelect(AddrePickerView view) {
        view.notifySelect();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }
    /**
     * The given list itself is kept and padded with "---" up to 5 entries, so the caller's list
     * changes too. The index is taken after padding, so 3 entries become 5 and the selection
     * starts at 2.
     */
    public void setData(List<String> datas) {
        this.items = datas;
        if (this.items.size() < 5) {
            int missing = 5 - this.items.size();
            for (int i = 0; i < missing; i++) {
                this.items.add("---");
            }
        }
        this.selectedIndex = datas.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
    }

    public void setOnSelectListener(OnAddressSelectListener listener) {
            this.listener = listener;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = this.getMeasuredHeight();
        this.viewWidth = this.getMeasuredWidth();
        // With a height of 600, this gives maxTextSize 50 and itemSpacing 40, so one row equals
        // 120 px of scroll offset.
        this.maxTextSize = this.viewHeight / 12f;
        this.itemSpacing = this.viewHeight / 15.0f;
        this.measured = true;
        setMeasuredDimension(this.viewWidth,this.viewHeight);
        invalidate();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Returning true for every action keeps this view receiving the move and up events of the
        // gesture.
        return true;
    }

}
