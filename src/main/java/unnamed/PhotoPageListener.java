/*
 * Keeps the viewer's page counter in step with the ViewPager. Only page selection matters; scroll
 * events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.example.kulangxiaoyu.activity.CheckPhotoActivity;

/**
 * Turning a page of the full-size viewer updates its counter, e.g. "2/3".
 */
public class PhotoPageListener implements ViewPager.OnPageChangeListener {

	final CheckPhotoActivity activity;

	public PhotoPageListener(CheckPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, hence the +1, so the second of three pictures reads 2/3.
		CheckPhotoActivity.getPageCounter(activity).setText((position + 1) + "/" + activity.urlList.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
