/*
 * The board-specific part of RankBoardCallback. show builds the board through showBoard with the
 * adapter's third* views and keeps the returned list adapter on the AthleticsAdapter. It then
 * passes the answer on to the page callback.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * The answer of requestSecondRank: class "1" (today), the board at pager position 0,
 * whose views the adapter keeps in its third* fields.
 */
public class SecondRankCallback extends RankBoardCallback {

	public SecondRankCallback(AthleticsAdapter adapter, boolean showProgress, SwipeRefreshLayout refreshView) {
		super(adapter, showProgress, refreshView);
	}

	@Override
	void show(CQSmashRankList.errDesc rank) {
		AthleticsAdapter.setThirdAdapter(adapter, showBoard(rank, AthleticsAdapter.getThirdList(adapter),
				AthleticsAdapter.getThirdRank(adapter), AthleticsAdapter.getThirdAvatar(adapter),
				AthleticsAdapter.getThirdName(adapter), AthleticsAdapter.getThirdPrimary(adapter),
				AthleticsAdapter.getThirdSecondary(adapter), AthleticsAdapter.getThirdLike(adapter)));
		// This runs after the board is filled, so the page callback gets the answer only once the
		// views already show it. The 0 tells the callback which board answered.
		AthleticsAdapter.getCallback(adapter).onRankLoaded(0, rank);
	}
}
