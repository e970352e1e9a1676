/*
 * Opens the home page of the ranking row whose avatar was tapped, finding that row's RankInfo in
 * the adapter's items.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.adapter.AthleticListAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * A tap on a ranking row's avatar opens that user's home page.
 */
public class AvatarClickListener implements View.OnClickListener {
	final AthleticListAdapter.Holder holder;

	public AvatarClickListener(AthleticListAdapter.Holder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AthleticListAdapter owner = AthleticListAdapter.Holder.getOwner(holder);
		// The position is read at click time, so a holder that has been rebound to another row
		// opens that row's user.
		CQSmashRankList.RankInfo info = (CQSmashRankList.RankInfo) AthleticListAdapter.getItems(owner)
				.get(holder.getAdapterPosition());
		AthleticListAdapter.openUserHome(owner, info.UserID);
	}
}
