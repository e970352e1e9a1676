/*
 * Wraps ViewPager's touch interception in a catch for IllegalArgumentException. A failing event is
 * treated as not intercepted, and all other behaviour is unchanged.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager for full-screen photos. A multi-touch gesture on a page can make ViewPager's touch
 * handling throw "pointerIndex out of range"; such an event is simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page, so the page keeps handling its
            // pinch or drag.
            return false;
        }
    }
}
