/*
 * Listens for the firmware-update service's progress and error broadcasts on behalf of the update
 * screen; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;

import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

/**
 * The firmware-update service's broadcasts on the update screen: each progress value (percent,
 * or DfuService.PROGRESS_COMPLETED) goes to the screen's status; an error is shown as a failed
 * update.
 */
public class DfuBroadcastReceiver extends BroadcastReceiver {
	final UpdateDeviceActivity activity;

	public DfuBroadcastReceiver(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DfuService.BROADCAST_PROGRESS.equals(intent.getAction())) {
			// A progress broadcast without the extra reads as 0; the value goes to dispatchStatus
			// with both other arguments set to 0.
			int progress = intent.getIntExtra(DfuService.EXTRA_DATA, 0);
			UpdateDeviceActivity.dispatchStatus(activity, progress, 0, 0);
		} else if (DfuService.BROADCAST_ERROR.equals(intent.getAction())) {
			// The failure text is set directly, without going through dispatchStatus.
			UpdateDeviceActivity.getStatusText(activity).setText(R.string.update_failed);
		}
	}
}
