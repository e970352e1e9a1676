package com.example.kulangxiaoyu.pageactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.kulangxiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnzhuangActivityTest {

	@Test
	public void installGuidePagesThroughItsPagesWithItsTabs() {
		AnzhuangActivity guide = Robolectric.buildActivity(AnzhuangActivity.class).setup().get();
		int selected = guide.getResources().getColor(R.color.guide_tab_selected);
		int normal = guide.getResources().getColor(R.color.guide_tab_normal);
		assertEquals(3, guide.viewPager.getAdapter().getCount());
		assertEquals(selected, guide.tabTitle1.getCurrentTextColor());

		guide.tabTitle3.performClick();
		assertEquals(2, guide.viewPager.getCurrentItem());
		assertEquals(2, AnzhuangActivity.getPageIndex(guide));
		assertEquals(selected, guide.tabTitle3.getCurrentTextColor());
		assertEquals(normal, guide.tabTitle1.getCurrentTextColor());

		// turning the page marks its tab
		guide.viewPager.setCurrentItem(1);
		assertEquals(1, AnzhuangActivity.getPageIndex(guide));
		assertEquals(selected, guide.tabTitle2.getCurrentTextColor());
		assertEquals(normal, guide.tabTitle3.getCurrentTextColor());

		guide.findViewById(R.id.btn_back).performClick();
		assertTrue(guide.isFinishing());
	}
}
