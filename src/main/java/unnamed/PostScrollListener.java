/*
 * Raises QuanziPagerAdapter's page number and calls loadPosts when the list settles at its end;
 * PostsCallback later reads that number.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalriro.cq.adapter.QuanziPagerAdapter;

/**
 * When the community list comes to rest scrolled down with its last post in sight, the next page is
 * loaded (not while a reload from page 1 is still on its way). A pull at the top is the page's
 * refresh: it loads no next page, whose answer would stop the refresh before it starts.
 */
public class PostScrollListener extends RecyclerView.OnScrollListener {

	final QuanziPagerAdapter adapter;
	private final LinearLayoutManager layoutManager;

	public PostScrollListener(QuanziPagerAdapter adapter, LinearLayoutManager layoutManager) {
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// All of these must hold: the list is idle, an adapter is set, no reload is pending, the
		// list can scroll up (so it is not at the top), and the last item is visible. With 20
		// posts, the last visible position must be 19.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() != null
				&& !QuanziPagerAdapter.isNeedsRefresh(adapter) && recyclerView.canScrollVertically(-1)
				&& layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
			// The page number is raised before loading, so loadPosts asks for the next page;
			// PostsCallback lowers it again if that page comes back empty.
			QuanziPagerAdapter.setPageNumber(adapter, QuanziPagerAdapter.getPageNumber(adapter) + 1);
			adapter.loadPosts();
		}
	}
}
