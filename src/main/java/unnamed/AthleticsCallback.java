/*
 * Implemented by the page that holds the ranking boards. position is the board's pager index,
 * which lets the page route each rank list to its board.
 */
package unnamed;

import com.zalriro.cq.beans.CQSmashRankList;

/**
 * What the ranking boards tell the page that holds them (AthleticsFragment): the progress of a
 * fetch that asked for it, and each board's answer, by the pager position of its board.
 */
public interface AthleticsCallback {
	void showProgress();

	void dismissProgress();

	void onRankLoaded(int position, CQSmashRankList.errDesc rank);
}
