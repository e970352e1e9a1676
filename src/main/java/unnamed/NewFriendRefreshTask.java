/*
 * Runnable that ends the pull-to-refresh state of NewFriendActivity's list by calling stopRefresh
 * on it.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.NewFriendActivity;

public class NewFriendRefreshTask implements Runnable {
	
	final NewFriendActivity activity;

	public NewFriendRefreshTask(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getListView().stopRefresh();
	}
}
