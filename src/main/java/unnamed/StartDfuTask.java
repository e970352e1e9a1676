/*
 * Runnable that calls startDfuService on the update screen when run, so the start can be posted to
 * a handler instead of called directly.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;

/**
 * Starts the firmware-update service, posted once the racket has been told to update.
 */
public class StartDfuTask implements Runnable {
	final UpdateDeviceActivity activity;

	public StartDfuTask(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startDfuService();
	}
}
