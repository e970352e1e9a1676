package com.zalriro.cq.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the community tab's post lists, with a PagerSlidingTabStrip as its title bar.
 */
public class QuanZiViewPager extends ViewPager {

	public QuanZiViewPager(Context context) {
		super(context);
	}

	public QuanZiViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
