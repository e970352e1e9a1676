/*
 * Cancels the vibration started on tab 2; unlike ShakeStartTask it does not restart the shake
 * listener.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MainActivity;

class ShakeCancelTask implements Runnable {
	
	final MainShakeListener owner;
	ShakeCancelTask(MainShakeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MainActivity.getVibrator(owner.activity).cancel();
	}
}
