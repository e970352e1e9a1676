/*
 * Switches the swipe refresh container on or off on each scroll of the first board's list, based
 * on the first fully visible row.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriro.cq.adapter.AthleticsAdapter;

/**
 * Scrolling of the list of the board at pager position 2. The board's swipe refresh layout
 * (the list's grandparent: refresh > circleRefresh > list) cannot see the list's scroll and would
 * take every downward drag, so it is on only while the list's first row is in full view.
 */
public class FirstScrollListener extends RecyclerView.OnScrollListener {
	final AthleticsAdapter adapter;
	private final LinearLayoutManager layoutManager;

	public FirstScrollListener(AthleticsAdapter adapter, LinearLayoutManager layoutManager) {
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	/**
	 * findFirstCompletelyVisibleItemPosition gives -1 when no row is fully shown, as in an empty
	 * list, so that case also enables refresh. The state changes only when a scroll event arrives.
	 */
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		((View) recyclerView.getParent().getParent())
				.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
	}
}
