/*
 * A click listener bound to one row holder. At click time it turns the holder's current adapter
 * position into a RankInfo from the owning adapter's items and opens that user's home page.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.adapter.AthleticListAdapter;
import com.zalriro.cq.beans.CQSmashRankList;

/**
 * A tap on a ranking row opens that user's home page, as a tap on its avatar does. (Named apart
 * from ItemClickListener, the StaggeredGridView's listener interface.)
 */
public class RankItemClickListener implements View.OnClickListener {
	final AthleticListAdapter.Holder holder;

	public RankItemClickListener(AthleticListAdapter.Holder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AthleticListAdapter owner = AthleticListAdapter.Holder.getOwner(holder);
		// The position is read at click time, so the right user is found even after rows are
		// recycled or moved.
		CQSmashRankList.RankInfo info = (CQSmashRankList.RankInfo) AthleticListAdapter.getItems(owner)
				.get(holder.getAdapterPosition());
		AthleticListAdapter.openUserHome(owner, info.UserID);
	}
}
