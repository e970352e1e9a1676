/*
 * Cancels the vibration and restarts the shake listener that onShake stopped on tab 0, ending its
 * 2000 ms pause.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MainActivity;

class ShakeStartTask implements Runnable {
	
	final MainShakeListener owner;
	 ShakeStartTask(MainShakeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MainActivity.getVibrator(owner.activity).cancel();
		owner.activity.shakeListener.start();
	}
}
