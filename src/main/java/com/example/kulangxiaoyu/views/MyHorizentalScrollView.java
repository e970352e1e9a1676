/*
 * Reports the resting scroll position once a touch ends: on finger up or cancel it records scrollX
 * and schedules stopCheck, which compares the current scrollX with the recorded one every 50 ms.
 * While the view still moves, as in a fling, the check records the new position and reschedules
 * itself; once two checks agree it calls the listener.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.ScrollPositionListener;

/**
 * Horizontal scroll view that tells its listener where it came to rest: after the finger lifts,
 * it checks every 50 ms and, once the scroll position stays the same, calls
 * onScrolled(scrollX).
 */
public class MyHorizentalScrollView extends HorizontalScrollView {

    private static final long CHECK_DELAY = 50;
    private ScrollPositionListener listener;
    private int lastScrollX;
    /**
     * Runs on the UI thread through postDelayed; with no listener set, a settled position is
     * simply not reported.
     */
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                if (listener != null) {
                    listener.onScrolled(lastScrollX);
                }
            } else {
                lastScrollX = getScrollX();
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public MyHorizentalScrollView(Context context) {
        super(context);
    }

    public MyHorizentalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the current position as settled: a rest check still pending is dropped, so a
     * position the listener has just handled is not reported again.
     */
    public void updateScroll() {
        removeCallbacks(stopCheck);
        lastScrollX = getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Dropping an earlier check keeps only one chain of checks running per touch.
            removeCallbacks(stopCheck);
            lastScrollX = getScrollX();
            postDelayed(stopCheck, CHECK_DELAY);
        }
        return handled;
    }
}
