/*
 * Specializes RankBoardCallback for the first board by overriding show, which fills that board's
 * views.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * The answer of requestFirstRank: class "0" (all days), the board at pager position 2.
 */
public class FirstRankCallback extends RankBoardCallback {

	public FirstRankCallback(AthleticsAdapter adapter, boolean showProgress, SwipeRefreshLayout refreshView) {
		super(adapter, showProgress, refreshView);
	}

	@Override
	void show(CQSmashRankList.errDesc rank) {
		// The result of showBoard, built from the first board's list and header views, becomes the
		// adapter's first-board adapter.
		AthleticsAdapter.setFirstAdapter(adapter, showBoard(rank, AthleticsAdapter.getFirstList(adapter),
				AthleticsAdapter.getFirstRank(adapter), AthleticsAdapter.getFirstAvatar(adapter),
				AthleticsAdapter.getFirstName(adapter), AthleticsAdapter.getFirstPrimary(adapter),
				AthleticsAdapter.getFirstSecondary(adapter), AthleticsAdapter.getFirstLike(adapter)));
		// The listener is told only after the board is filled; page index 2 names which board the
		// rank belongs to.
		AthleticsAdapter.getCallback(adapter).onRankLoaded(2, rank);
	}
}
