/*
 * A ViewPager with no behaviour of its own: both constructors only pass their arguments on, so how
 * many pages are made and kept is whatever ViewPager does.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the guide pages. Pages are made only as the pager needs them: the one shown and
 * its immediate neighbours (ViewPager keeps at least one page on each side).
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
