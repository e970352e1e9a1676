/*
 * Decodes the downloaded avatar file into the personal page's avatar view. A failed download is
 * only logged as a warning and leaves the view as it was.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.example.kulangxiaoyu.fragment.PersonalFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/**
 * The avatar downloaded to AppPaths.avatarPath is shown on the personal page.
 */
public class AvatarDownloadCallback extends RequestCallBack<File> {
	final PersonalFragment fragment;

	public AvatarDownloadCallback(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.w("头像下载失败 " + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Decoded from the file the download wrote. decodeFile returns null for a file it cannot
		// read, and that clears the image.
		PersonalFragment.getAvatarView(fragment).setImageBitmap(
				BitmapFactory.decodeFile(responseInfo.result.getAbsolutePath()));
	}
}
