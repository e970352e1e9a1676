/*
 * When the swipe layout is pulled, the community pager adapter goes back to page 1 and then
 * reloads its posts.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.QuanziPagerAdapter;
import com.zalriro.cq.fragment.QuanziFragment;

/**
 * Pulling the community page down reloads the posts from page 1; PostsCallback stops the
 * spinner when they are back.
 */
public class QuanziRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final QuanziFragment fragment;

	public QuanziRefreshListener(QuanziFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		QuanziPagerAdapter adapter = QuanziFragment.getPagerAdapter(fragment);
		// The page is reset before loadPosts, so the load that follows starts from page 1 and not
		// from the page the adapter last reached.
		adapter.setPageNumberAndRefresh(1);
		adapter.loadPosts();
	}
}
