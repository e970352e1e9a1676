/*
 * Closes the sending popup in every outcome. A ret 0 body finishes the editor; a failure or any
 * other body shows the not-sent toast and keeps the editor open.
 */
package unnamed;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PostActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The answer to a new post: once taken, the editor closes (its result already set); else it says
 * that the post was not sent and stays.
 */
public class PostUploadCallback extends RequestCallBack<String> {

	final PostActivity activity;

	public PostUploadCallback(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		failed();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		if (CookieHolder.extractPayload(info.result).contains("\"ret\":\"0\"")) {
			dismissPopup();
			activity.finish();
		} else {
			failed();
		}
	}

	/**
	 * Shared by the network failure and the refused answer, so the user sees the same result for
	 * both.
	 */
	private void failed() {
		dismissPopup();
		Toast.makeText(activity, R.string.post_send_failed, Toast.LENGTH_SHORT).show();
	}

	private void dismissPopup() {
		PopupWindow popupWindow = PostActivity.getPopupWindow(activity);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
