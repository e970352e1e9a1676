/*
 * Shows one text tab per page of a ViewPager's adapter, inside a horizontal LinearLayout that the
 * strip scrolls. setViewPager must come first: it adds a page listener and builds the tabs. The
 * listener records where the pager is scrolled and which page is selected, then redraws the view
 * and restyles the tabs. onDraw reads the tabs' positions to draw the sliding indicator, the
 * underline and the dividers, and updateTabStyles re-applies every style field to all tabs.
 */
package com.zalriro.cq.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page with the adapter's page title. Tapping a tab shows
 * its page; while the pager moves, an indicator line under the tabs follows it and the current
 * page's tab takes the selected text colour. The pager keeps its other page listeners.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Child index equals page position; onDraw, the page listener and updateTabStyles all rely on
	 * that.
	 */
	private final LinearLayout tabsContainer;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	/**
	 * Set from onPageScrolled: the page at the left of the pager and the fraction, 0 to 1,
	 * scrolled towards the next page.
	 */
	private int currentPosition;
	private float currentOffset;
	/**
	 * Only chooses the text colour, and changes on onPageSelected, while currentPosition changes
	 * continually during a drag.
	 */
	private int selectedPosition;
	private boolean shouldExpand;
	private int indicatorColor = Color.parseColor("#FF666666");
	private int underlineColor = Color.parseColor("#1A000000");
	private int dividerColor = Color.parseColor("#1A000000");
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int tabTextSize;
	private int tabTextColor = Color.parseColor("#FF666666");
	private int selectedTabTextColor = Color.parseColor("#FF666666");
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// A ViewGroup skips onDraw unless this is cleared, and the indicator, underline and
		// dividers would not appear.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(8);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		// Converted once to pixels, because updateTabStyles applies it with COMPLEX_UNIT_PX.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		dividerPaint.setStrokeWidth(dp(1));
	}

	/**
	 * The cast truncates: at density 1.5, dp(1) gives 1.5, stored as 1.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Makes one tab per page of the pager's adapter and follows the pager from now on.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Added, not set, so the pager's other listeners keep working.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Keeps the point positionOffset of the way across the tab 52 dp from the left
					// edge: a tab at 300 px, 200 px wide, offset 0.5, at density 1 scrolls to 400
					// - 52 = 348.
					scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - dp(52), 0);
				}
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectedPosition = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// pager.getAdapter() is used without a null check, so the pager needs its adapter before
		// this call.
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		// Clears the old tabs so that rebuilding does not add them twice.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// setCurrentItem fires the listener above, which moves the indicator and the
					// text colour.
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Weight 1 with width 0 splits the row's width equally; fill-viewport makes that row
			// at least as wide as the strip.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
			// A resource id of 0 removes the background.
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// No tabs yet, before setViewPager or with an empty adapter.
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		// the indicator under the current tab, sliding towards the next one with the pager
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Interpolates towards the next tab: current tab 0 to 100, next 100 to 250, offset 0.4
		// gives left 40 and right 160.
		if (currentOffset > 0 && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left = currentOffset * nextTab.getLeft() + (1 - currentOffset) * left;
			right = currentOffset * nextTab.getRight() + (1 - currentOffset) * right;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
		rectPaint.setColor(underlineColor);
		// Drawn after the indicator, so it covers the indicator's bottom where they overlap, and
		// it spans the whole tab row.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// A divider at the right edge of every tab except the last, inset by dividerPadding at the
		// top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	/**
	 * Whether the tabs share the strip's width equally instead of each taking its text's width.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		this.dividerColor = color;
		// Setters of fields read only in onDraw just invalidate; those of fields on the tab views
		// call updateTabStyles.
		invalidate();
	}

	public void setIndicatorHeight(int heightPx) {
		this.indicatorHeight = heightPx;
		invalidate();
	}

	public void setUnderlineHeight(int heightPx) {
		this.underlineHeight = heightPx;
		invalidate();
	}

	/**
	 * Text size of the tabs, in pixels.
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	/**
	 * Background resource of each tab; 0 for none.
	 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}

	public void setIndicatorColorResource(int resId) {
		// The colour is read once now, so later changes to the resource are not followed.
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setSelectedTextColorResource(int resId) {
		this.selectedTabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}
}
