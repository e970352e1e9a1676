/*
 * Sends a time sync every 5000 ms while initialTab is at most 5, incrementing it each run;
 * starting from 1 it sends five times, then stops on the sixth run.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MainActivity;

public class PollingTask implements Runnable {
	
	final MainActivity activity;

	public PollingTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.initialTab > 5) {
			activity.mainHandler.removeCallbacks(this);
		} else {
			MainActivity.callSendTimeSync(activity);
			activity.mainHandler.postDelayed(this, 5000);
			activity.initialTab++;
		}
	}
}
