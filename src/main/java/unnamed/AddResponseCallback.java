package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.TopicDetailActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The answer to a response (flag 0: a comment, 1: a like): once taken, the comment box is emptied
 * (for a comment) and the post is loaded again, so the new response or like count shows. A
 * refusal (e.g. a second like) only takes the loading cover away.
 */
public class AddResponseCallback extends RequestCallBack<String> {

	final TopicDetailActivity activity;
	private final int flag;

	public AddResponseCallback(TopicDetailActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismissPopup();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		if (result.contains("\"ret\":\"0\"")) {
			if (flag == 0) {
				TopicDetailActivity.getInputEdit(activity).setText("");
			}
			TopicDetailActivity.loadPostDetail(activity);
		} else {
			dismissPopup();
		}
	}

	private void dismissPopup() {
		PopupWindow popupWindow = TopicDetailActivity.getPopupWindow(activity);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
