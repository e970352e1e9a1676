/*
 * Handles the latest-version answer for the racket's firmware. A failed request only shows a
 * network-error toast. A success either marks the racket as up to date, or records the new
 * version, its download URL and file name on the activity and starts the download.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;
import com.example.kulangxiaoyu.beans.UpdatedeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * getLastVersion's answer on the update screen. The same version as the racket's (case ignored)
 * is shown as up to date; another one is downloaded (its file name is the last segment of its
 * path) and offered. No firmware for this racket also counts as up to date.
 */
public class VersionCallback extends RequestCallBack<String> {
	final UpdateDeviceActivity activity;

	public VersionCallback(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, LocaleStrings.getString(activity.getApplicationContext(), R.string.toast_net_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		UpdatedeviceBean bean = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result),
				UpdatedeviceBean.class);
		// A null bean, a ret other than "0" or an absent errDesc all count as up to date. So does
		// a version equal to the activity's versionName, ignoring case.
		if (bean == null || !"0".equals(bean.ret) || bean.errDesc == null
				|| bean.errDesc.Version.equalsIgnoreCase(activity.versionName)) {
			UpdateDeviceActivity.getStatusText(activity).setText(R.string.version_have_the_latest_version);
			return;
		}
		String[] parts = bean.errDesc.Path.split("/");
		// The version, URL and file name are all set before startDownload, which reads them from
		// the activity.
		UpdateDeviceActivity.setNewVersion(activity, bean.errDesc.Version);
		activity.downloadUrl = bean.errDesc.Path;
		// The file name is the text after the last slash, e.g. "fw/v2.bin" gives "v2.bin"; a path
		// without a slash is used whole.
		activity.fileName = parts[parts.length - 1];
		UpdateDeviceActivity.startDownload(activity);
	}
}
