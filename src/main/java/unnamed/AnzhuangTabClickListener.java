/*
 * Moves the install guide's pager to one fixed page when a tab title is tapped. Each title gets
 * its own listener, built with that page's index.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.pageactivity.AnzhuangActivity;

/**
 * A tab title of the install guide: it turns to the tab's page.
 */
public class AnzhuangTabClickListener implements View.OnClickListener {

	final AnzhuangActivity activity;
	/**
	 * The pager position this title selects, counted from zero. Nothing here checks that it is in
	 * range.
	 */
	private final int index;

	public AnzhuangTabClickListener(AnzhuangActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(index);
	}
}
