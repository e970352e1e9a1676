/*
 * Handles the post detail request. A ret 0 body is parsed with Gson, stored on the activity and
 * bound to its views, and in every case the loading popup is closed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.TopicDetailActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.PostDetailBean;

/**
 * A post's detail came: the page shows the post, its likes and its responses, and the loading
 * cover goes away.
 */
public class PostDetailCallback extends RequestCallBack<String> {

	final TopicDetailActivity activity;

	public PostDetailCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismissPopup();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		// Any other body is ignored, leaving postDetail as it was.
		if (result.contains("\"ret\":\"0\"")) {
			activity.postDetail = new Gson().fromJson(result, PostDetailBean.class);
			TopicDetailActivity.bindPostDetail(activity, activity.postDetail);
		}
		dismissPopup();
	}

	/**
	 * The popup may be null, so the dismissal is guarded; both success and failure end here.
	 */
	private void dismissPopup() {
		PopupWindow popupWindow = TopicDetailActivity.getPopupWindow(activity);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
