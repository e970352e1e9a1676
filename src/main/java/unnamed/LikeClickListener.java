/*
 * Bound to one AthleticListAdapter.Holder; on a tap it looks up the row's RankInfo and asks the
 * owning adapter to send a like for its UserID.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.adapter.AthleticListAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * A tap on a ranking row's like count sends a like for that user; LikeCallback writes the new
 * count into the same view.
 */
public class LikeClickListener implements View.OnClickListener {
	final AthleticListAdapter.Holder holder;

	public LikeClickListener(AthleticListAdapter.Holder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AthleticListAdapter owner = AthleticListAdapter.Holder.getOwner(holder);
		// The position is read when the tap happens, not when the row was bound.
		CQSmashRankList.RankInfo info = (CQSmashRankList.RankInfo) AthleticListAdapter.getItems(owner)
				.get(holder.getAdapterPosition());
		AthleticListAdapter.sendLike(owner, info.UserID, AthleticListAdapter.Holder.getLikeText(holder));
	}
}
