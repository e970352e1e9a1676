/*
 * RankBoardCallback subclass whose show step fills the adapter's second* views with one board and
 * reports it to the adapter's callback.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * The answer of requestThirdRank: class "2" (the last seven days), the board at pager position 1,
 * whose views the adapter keeps in its second* fields.
 */
public class ThirdRankCallback extends RankBoardCallback {

	public ThirdRankCallback(AthleticsAdapter adapter, boolean showProgress, SwipeRefreshLayout refreshView) {
		super(adapter, showProgress, refreshView);
	}

	@Override
	void show(CQSmashRankList.errDesc rank) {
		// showBoard fills the given views and returns a list adapter, which setSecondAdapter
		// stores on the AthleticsAdapter.
		AthleticsAdapter.setSecondAdapter(adapter, showBoard(rank, AthleticsAdapter.getSecondList(adapter),
				AthleticsAdapter.getSecondRank(adapter), AthleticsAdapter.getSecondAvatar(adapter),
				AthleticsAdapter.getSecondName(adapter), AthleticsAdapter.getSecondPrimary(adapter),
				AthleticsAdapter.getSecondSecondary(adapter), AthleticsAdapter.getSecondLike(adapter)));
		// Runs only after the views are filled, with 1 naming this board.
		AthleticsAdapter.getCallback(adapter).onRankLoaded(1, rank);
	}
}
