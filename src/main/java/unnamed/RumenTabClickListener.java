/*
 * A click listener for one tab title. It turns the tab's fixed index into a pager page, moving the
 * indexes after the hidden third tab down by one on M4.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.pageactivity.RumenActivity;

/**
 * A tab title of the beginner guide: it turns to the tab's page. The M4 racket has no third
 * page (its tab is hidden), so there the tabs after it are one page earlier.
 */
public class RumenTabClickListener implements View.OnClickListener {

	final RumenActivity activity;
	private final int index;

	public RumenTabClickListener(RumenActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// For example, on M4 tab 3 opens page 2 and tab 4 opens page 3, while tabs 0 and 1 open
		// their own index.
		if (MyApplication.themeCode.equalsIgnoreCase("M4") && index > 2) {
			activity.viewPager.setCurrentItem(index - 1);
		} else {
			activity.viewPager.setCurrentItem(index);
		}
	}
}
