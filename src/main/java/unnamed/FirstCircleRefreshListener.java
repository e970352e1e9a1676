/*
 * A circle pull re-requests the first board, passing no swipe view and false as the flag;
 * completeRefresh has no work here.
 */
package unnamed;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.views.CircleRefreshLayout;

/**
 * The circle pull of the board at pager position 2 fetches the board again; its callback ends
 * the circle's spin.
 */
public class FirstCircleRefreshListener implements CircleRefreshLayout.OnCircleRefreshListener {
	final AthleticsAdapter adapter;

	public FirstCircleRefreshListener(AthleticsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void refreshing() {
		AthleticsAdapter.requestFirstRank(adapter, null, false);
	}

	@Override
	public void completeRefresh() {
	}
}
