/*
 * Each pull on the swipe layout calls requestFirstRank with the layout this listener was given.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.AthleticsAdapter;

/**
 * Pulling the board at pager position 2 down fetches it again; its callback stops the spinner.
 */
public class ThreeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AthleticsAdapter adapter;
	private final SwipeRefreshLayout refreshView;

	public ThreeRefreshListener(AthleticsAdapter adapter, SwipeRefreshLayout refreshView) {
		this.adapter = adapter;
		this.refreshView = refreshView;
	}

	@Override
	public void onRefresh() {
		// The layout is handed on so the answer can stop its spinner; false matches what the other
		// refresh listeners pass.
		AthleticsAdapter.requestFirstRank(adapter, refreshView, false);
	}
}
