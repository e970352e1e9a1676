/*
 * A ViewPager with no added behaviour: both constructors only forward to the superclass, so paging
 * and swiping are ViewPager's own.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the training tab's two pages, switched by the tab's radio buttons or by swiping.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
