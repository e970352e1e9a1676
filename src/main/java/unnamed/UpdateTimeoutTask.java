/*
 * When run, checks whether the racket already reports the new version and shows the timeout text
 * if not.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;

/**
 * Posted when the update starts and removed when the update service reports status 1: when it
 * runs and the racket is not on the new version yet, the update service has not answered in time,
 * and the screen says so.
 */
public class UpdateTimeoutTask implements Runnable {
	final UpdateDeviceActivity activity;

	public UpdateTimeoutTask(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// versionName is set by UpdateHandler from the racket's version answer; when it already
		// matches, the status text is left as it is.
		if (!UpdateDeviceActivity.getNewVersion(activity).equals(activity.versionName)) {
			UpdateDeviceActivity.getStatusText(activity).setText(R.string.update_timeout);
		}
	}
}
