/*
 * A ListView that swallows every move event and measures to the full height of all its rows.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List that does not scroll: drags are ignored (taps still click rows), and it measures as tall
 * as all its rows so none is out of reach.
 */
public class ScrollDisabledListView extends ListView {

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events never reach the ListView, so it never starts a scroll; downs and ups still
        // pass through.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets ListView total the heights of all rows, MAX_VALUE >> 2 being the largest size a
        // MeasureSpec holds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
