/*
 * Runnable that dismisses MomentActivity's loading dialog; it expects getLoadingDialog to return a
 * dialog when run.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MomentActivity;

public class MomentDismissTask implements Runnable {
	
	final MomentActivity activity;

	public MomentDismissTask(MomentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getLoadingDialog().dismiss();
	}
}
