/*
 * The pulled view is passed in, so one listener can serve several refreshable views.
 */
package unnamed;

import com.example.kulangxiaoyu.views.RefreshableView;

/**
 * Told by a RefreshableView when the user pulls it to refresh.
 */
public interface RefreshListener {
	void onRefresh(RefreshableView view);
}
