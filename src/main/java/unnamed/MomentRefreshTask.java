/*
 * Runnable that ends the pull-to-refresh state of MomentActivity's list by calling stopRefresh on
 * it.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MomentActivity;

public class MomentRefreshTask implements Runnable {
	
	final MomentActivity activity;

	public MomentRefreshTask(MomentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getListView().stopRefresh();
	}
}
