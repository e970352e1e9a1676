/*
 * A runnable that copies the activity's new version into versionName and shows it in the status
 * text as the current-version label followed by the version in brackets. It sets view text, so it
 * has to run on the main thread.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;

/**
 * After a finished update the racket runs the new version: the screen shows it as current and no
 * update is under way.
 */
public class ResetUiTask implements Runnable {
	final UpdateDeviceActivity activity;

	public ResetUiTask(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The field is updated first, and the text below is built from it, so the two always
		// agree.
		activity.versionName = UpdateDeviceActivity.getNewVersion(activity);
		UpdateDeviceActivity.getStatusText(activity).setText(
				activity.getString(R.string.version_current) + "(" + activity.versionName + ")");
	}
}
