/*
 * Each racket packet is routed by the screen's updating state: to sendFirmware during an update,
 * otherwise to the version check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;

/**
 * The racket's packets on the update screen (msg.obj, a byte[]). While updating, each answer goes
 * to the firmware transfer. Otherwise the answer to the version request (5F 60 30 …, valid
 * checksum) gives the racket's firmware version, characters 5 to 9 of the packet as text, which
 * the screen shows and the version check compares.
 */
public class UpdateHandler extends Handler {
	final UpdateDeviceActivity activity;

	public UpdateHandler(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a byte[] for every message sent to this handler.
		byte[] data = (byte[]) msg.obj;
		if (UpdateDeviceActivity.isUpdating(activity)) {
			// The firmware data and fileName go along with every answer.
			UpdateDeviceActivity.sendFirmware(activity, data, UpdateDeviceActivity.getFirmwareData(activity),
					activity.fileName);
		} else if (data[0] == 0x5F && data[1] == 0x60 && data[2] == 0x30
				&& CookieHolder.isValidPacket(data)) {
			// The header bytes are tested first and the checksum only when they match.
			// substring(5, 10) takes five characters, so the text needs at least ten; the result
			// becomes versionName, which UpdateTimeoutTask compares with the new version.
			activity.versionName = activity.bytesToString(data).substring(5, 10);
			UpdateDeviceActivity.getStatusText(activity).setText(
					activity.getString(R.string.version_current) + "(" + activity.versionName + ")");
		}
	}
}
