/*
 * Opens the install guide and checks that its tabs and its pager stay in step: a tab click moves
 * the pager, and turning the pager marks its tab. shownText finds the page on screen by its layout
 * position, since the pager's children are not kept in page order.
 */
package com.example.kulangxiaoyu.pageactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnzhuangActivityTest {

	/** The text of the pager's current page (laid out one pager width per page). */
	private static String shownText(AnzhuangActivity guide) {
		// One second of main-looper time lets the pager's scroll settle before the pages'
		// positions are read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int i = 0; i < guide.viewPager.getChildCount(); i++) {
			View page = guide.viewPager.getChildAt(i);
			// The page on screen is the child whose left edge equals currentItem * pager width.
			// For example, with item 2 the page must be at twice the width.
			if (page.getLeft() == guide.viewPager.getCurrentItem() * guide.viewPager.getWidth()) {
				// The page's text is read from its second child, so every page must be a ViewGroup
				// with a TextView at index 1.
				return ((TextView) ((ViewGroup) page).getChildAt(1)).getText().toString();
			}
		}
		// Returns null when no child sits at the current item's position.
		return null;
	}

	@Test
	public void installGuidePagesThroughItsPagesWithItsTabs() {
		AnzhuangActivity guide = Robolectric.buildActivity(AnzhuangActivity.class).setup().get();
		int selected = guide.getResources().getColor(R.color.guide_tab_selected);
		int normal = guide.getResources().getColor(R.color.guide_tab_normal);
		assertEquals(3, guide.viewPager.getAdapter().getCount());
		assertEquals(selected, guide.tabTitle1.getCurrentTextColor());

		// The third tab opens pager item 2, and the guide's own page index follows.
		guide.tabTitle3.performClick();
		assertEquals(2, guide.viewPager.getCurrentItem());
		assertEquals(2, AnzhuangActivity.getPageIndex(guide));
		assertEquals("Put the cap back on: the sensor is ready.", shownText(guide));
		assertEquals(selected, guide.tabTitle3.getCurrentTextColor());
		assertEquals(normal, guide.tabTitle1.getCurrentTextColor());

		// turning the page marks its tab
		guide.viewPager.setCurrentItem(1);
		assertEquals(1, AnzhuangActivity.getPageIndex(guide));
		assertEquals("Push the sensor into the handle until it clicks.", shownText(guide));
		assertEquals(selected, guide.tabTitle2.getCurrentTextColor());
		assertEquals(normal, guide.tabTitle3.getCurrentTextColor());

		guide.findViewById(R.id.btn_back).performClick();
		assertTrue(guide.isFinishing());
	}
}
