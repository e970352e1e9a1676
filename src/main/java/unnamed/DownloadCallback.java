/*
 * Receives the firmware file download for the update screen. On success it loads the file's bytes
 * into the activity, records the file's absolute path in the static firmwarePath and opens the
 * update popup. On any failure it shows the download-failed status.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The downloaded firmware: its bytes are what the update sends, the file is what the update
 * service is given, and the update popup opens.
 */
public class DownloadCallback extends RequestCallBack<File> {
	final UpdateDeviceActivity activity;

	public DownloadCallback(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		UpdateDeviceActivity.getStatusText(activity).setText(R.string.update_download_failed);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		try {
			// The bytes are read first, so a read error returns before firmwarePath or the popup
			// are touched.
			UpdateDeviceActivity.setFirmwareData(activity, Files.readAllBytes(responseInfo.result.toPath()));
		} catch (IOException e) {
			UpdateDeviceActivity.getStatusText(activity).setText(R.string.update_download_failed);
			return;
		}
		UpdateDeviceActivity.firmwarePath = responseInfo.result.getAbsolutePath();
		UpdateDeviceActivity.showPopup(activity);
	}
}
