/*
 * Handles the server's answer to an avatar upload. The body is unwrapped with
 * CookieHolder.extractPayload and parsed as InfoBean; a ret of "0" means success, and errDesc then
 * carries the URL.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.InfoBean;

import java.io.File;

/**
 * do_upload's answer: the uploaded avatar's URL. It becomes iconUrl (kept under "Icon"), the
 * picture is cached where the personal page and this screen read it, and the profile is saved
 * with it. A failed upload closes the wait popup and says so.
 */
public class AvatarUploadCallback extends RequestCallBack<String> {
	final PersonaldataActivity activity;

	public AvatarUploadCallback(PersonaldataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The popup may not exist, so it is checked before being dismissed.
		if (PersonaldataActivity.getPopup(activity) != null) {
			PersonaldataActivity.getPopup(activity).dismiss();
		}
		Toast.makeText(activity, LocaleStrings.getString(activity.getApplicationContext(), R.string.toast_net_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		InfoBean result = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result), InfoBean.class);
		// A body that parses to null, or a ret other than "0", counts as a failure. The popup
		// closes, a failure toast shows, and nothing is stored.
		if (result == null || !"0".equals(result.ret)) {
			if (PersonaldataActivity.getPopup(activity) != null) {
				PersonaldataActivity.getPopup(activity).dismiss();
			}
			Toast.makeText(activity, LocaleStrings.getString(activity.getApplicationContext(), R.string.toast_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The URL is stored in the field and in preferences before the save, so the profile that
		// triggerSave sends carries the new URL.
		activity.iconUrl = result.errDesc;
		PrefUtils.put(activity, "Icon", activity.iconUrl);
		// The same picked bitmap is written to two files: this screen's photo path and the avatar
		// path that the personal page reads.
		activity.saveCompressedBitmap(PersonaldataActivity.getPickedAvatar(activity), new File(PersonaldataActivity.getPhotoPath()));
		activity.saveCompressedBitmap(PersonaldataActivity.getPickedAvatar(activity), new File(AppPaths.avatarPath));
		// Runs last, once the URL and both files are in place.
		PersonaldataActivity.triggerSave(activity);
	}
}
