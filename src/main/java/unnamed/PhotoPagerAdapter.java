/*
 * PagerAdapter whose page count is the activity's urlList size. Its pages are ImageViews created
 * on demand and removed on destroy. It also creates the activity's shared PhotoLoader when there
 * is none.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kulangxiaoyu.activity.CheckPhotoActivity;

/**
 * One page a picture in the full-size viewer, each filling the screen; the page made last is the
 * viewer's photo view.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	final CheckPhotoActivity activity;

	public PhotoPagerAdapter(CheckPhotoActivity activity) {
		this.activity = activity;
		// The loader is created lazily and kept on the activity, so later adapters reuse it.
		if (activity.photoLoader == null) {
			activity.photoLoader = new PhotoLoader();
		}
	}

	@Override
	public int getCount() {
		return activity.urlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView photoView = new ImageView(container.getContext());
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The pager builds pages as it needs them, neighbours included, so this holds the page
		// built most recently, which need not be the one on screen.
		CheckPhotoActivity.setPhotoView(activity, photoView);
		activity.photoLoader.load(activity.urlList.get(position), photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
