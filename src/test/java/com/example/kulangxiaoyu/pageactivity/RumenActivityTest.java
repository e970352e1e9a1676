/*
 * Checks that the beginner guide's tabs move its pager, in the default theme with five pages and
 * in the M4 theme, where the third page is dropped. Since themeCode is static, it is set back to
 * "KU" after every test.
 */
package com.example.kulangxiaoyu.pageactivity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RumenActivityTest {

	@After
	public void defaultTheme() {
		// themeCode is static, so the M4 theme would otherwise carry over into later tests.
		MyApplication.themeCode = "KU";
	}

	@Test
	public void beginnerGuidePagesThroughItsPagesWithItsTabs() {
		RumenActivity guide = Robolectric.buildActivity(RumenActivity.class).setup().get();
		int selected = guide.getResources().getColor(R.color.guide_tab_selected);
		assertEquals(5, guide.viewPager.getAdapter().getCount());
		// The fifth tab opens pager item 4 and marks itself as selected.
		guide.tabTitle5.performClick();
		assertEquals(4, guide.viewPager.getCurrentItem());
		assertEquals(4, RumenActivity.getPageIndex(guide));
		assertEquals(selected, guide.tabTitle5.getCurrentTextColor());
		guide.tabTitle2.performClick();
		assertEquals(1, guide.viewPager.getCurrentItem());
		assertEquals(selected, guide.tabTitle2.getCurrentTextColor());
	}

	@Test
	public void m4RacketHasNoThirdPage() {
		// The theme must be set before the activity is built, because the page count is fixed when
		// the guide is built.
		MyApplication.themeCode = "M4";
		RumenActivity guide = Robolectric.buildActivity(RumenActivity.class).setup().get();
		assertEquals(4, guide.viewPager.getAdapter().getCount());
		assertEquals(View.GONE, guide.tabTitle3.getVisibility());
		// the fourth tab is the third page
		guide.tabTitle4.performClick();
		// With page three gone, the fourth tab moves the pager to item 2, while the guide's page
		// index stays 3.
		assertEquals(2, guide.viewPager.getCurrentItem());
		assertEquals(3, RumenActivity.getPageIndex(guide));
		assertEquals(guide.getResources().getColor(R.color.guide_tab_selected), guide.tabTitle4.getCurrentTextColor());
		// The third pager item reuses the view id of page three, but shows the fourth page's text.
		TextView text = (TextView) guide.viewPager.findViewById(R.id.rumen_page_three_text_1);
		assertEquals(guide.getString(R.string.rumen_page_four_text), text.getText().toString());
	}
}
