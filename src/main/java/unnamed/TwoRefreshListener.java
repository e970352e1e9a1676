/*
 * Each pull on the swipe layout calls requestThirdRank with the layout this listener was given.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.AthleticsAdapter;

/**
 * Pulling the board at pager position 1 down fetches it again; its callback stops the spinner.
 */
public class TwoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AthleticsAdapter adapter;
	private final SwipeRefreshLayout refreshView;

	public TwoRefreshListener(AthleticsAdapter adapter, SwipeRefreshLayout refreshView) {
		this.adapter = adapter;
		this.refreshView = refreshView;
	}

	@Override
	public void onRefresh() {
		// Passing the layout lets ThirdRankCallback's base class stop this spinner when the answer
		// comes.
		AthleticsAdapter.requestThirdRank(adapter, refreshView, false);
	}
}
