/*
 * Scroll callbacks for the staggered grid, with the same argument meanings as a list's.
 */
package unnamed;

import com.example.kulangxiaoyu.views.StaggeredGridView;

/**
 * Scrolling of a StaggeredGridView, as AbsListView.OnScrollListener tells it for a list.
 */
public interface ScrollListener {
	void onScrollStateChanged(StaggeredGridView view, int scrollState);

	void onScroll(StaggeredGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
