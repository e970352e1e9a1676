/*
 * A circle pull listener whose refreshing starts a new rank request. completeRefresh needs no
 * work, because the request's callback ends the spin.
 */
package unnamed;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.views.CircleRefreshLayout;

/**
 * The circle pull of the board at pager position 1 fetches the board again; its callback ends
 * the circle's spin.
 */
public class SecondCircleRefreshListener implements CircleRefreshLayout.OnCircleRefreshListener {
	final AthleticsAdapter adapter;

	public SecondCircleRefreshListener(AthleticsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void refreshing() {
		// null and false mean there is no swipe spinner to stop and no progress dialog, since the
		// circle's own spin shows the progress.
		AthleticsAdapter.requestThirdRank(adapter, null, false);
	}

	@Override
	public void completeRefresh() {
	}
}
