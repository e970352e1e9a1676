package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.pageactivity.AnzhuangActivity;

/**
 * Marks the tab of the page shown in the install guide: its title in the selected colour, its
 * icon (icons 1 to 3, by the titles) and its footer dot (icons 4 to 6) lit.
 */
public class AnzhuangPageChangeListener implements ViewPager.OnPageChangeListener {

	final AnzhuangActivity activity;

	public AnzhuangPageChangeListener(AnzhuangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		AnzhuangActivity.setPageIndex(activity, position);
		TextView[] titles = { activity.tabTitle1, activity.tabTitle2, activity.tabTitle3 };
		ImageView[] icons = { AnzhuangActivity.getTabIcon1(activity), AnzhuangActivity.getTabIcon2(activity),
				AnzhuangActivity.getTabIcon3(activity), AnzhuangActivity.getTabIcon4(activity),
				AnzhuangActivity.getTabIcon5(activity), AnzhuangActivity.getTabIcon6(activity) };
		for (int i = 0; i < titles.length; i++) {
			boolean on = i == position;
			titles[i].setTextColor(activity.getResources().getColor(on ? R.color.guide_tab_selected : R.color.guide_tab_normal));
			icons[i].setImageResource(on ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
			icons[i + titles.length].setImageResource(on ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
