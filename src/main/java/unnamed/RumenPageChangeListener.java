/*
 * Maps each selected pager position to a tab index and stores it on the activity. It then repaints
 * all five tabs, so exactly one title, one icon and one dot show as selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.pageactivity.RumenActivity;

/**
 * Marks the tab of the page shown in the beginner guide: its title in the selected colour, its
 * icon (icons 1 to 5, by the titles) and its footer dot (icons 6 to 10) lit. The M4 racket has
 * no third page, so from its third page on the tab is one after the page.
 */
public class RumenPageChangeListener implements ViewPager.OnPageChangeListener {

	final RumenActivity activity;

	public RumenPageChangeListener(RumenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// On M4, pages 0 and 1 map to tabs 0 and 1, page 2 maps to tab 3 and page 3 maps to tab 4.
		// Other themes use the position unchanged. themeCode must not be null here.
		int tab = MyApplication.themeCode.equalsIgnoreCase("M4") && position >= 2 ? position + 1 : position;
		RumenActivity.setPageIndex(activity, tab);
		TextView[] titles = { activity.tabTitle1, activity.tabTitle2, activity.tabTitle3, activity.tabTitle4,
				activity.tabTitle5 };
		// Indexes 0 to 4 are the tab icons and 5 to 9 the matching footer dots, so tab i's dot
		// sits at i + titles.length.
		ImageView[] icons = { RumenActivity.getTabIcon1(activity), RumenActivity.getTabIcon2(activity),
				RumenActivity.getTabIcon3(activity), RumenActivity.getTabIcon4(activity),
				RumenActivity.getTabIcon5(activity), RumenActivity.getTabIcon6(activity),
				RumenActivity.getTabIcon7(activity), RumenActivity.getTabIcon8(activity),
				RumenActivity.getTabIcon9(activity), RumenActivity.getTabIcon10(activity) };
		// Every tab is repainted, not just the old and the new one, so no stale highlight survives
		// a jump across several pages.
		for (int i = 0; i < titles.length; i++) {
			boolean on = i == tab;
			titles[i].setTextColor(activity.getResources().getColor(on ? R.color.guide_tab_selected : R.color.guide_tab_normal));
			icons[i].setImageResource(on ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
			icons[i + titles.length].setImageResource(on ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
		}
	}

	/**
	 * Scroll progress is ignored; only the settled selection changes the tabs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
