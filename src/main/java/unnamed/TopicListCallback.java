/*
 * Request callback for TopicActivity's post list, made per request with the page it asked for.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.TopicActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.TrendingInfoBean;

/**
 * A page of a user's posts for TopicActivity; the list's refresh header goes away either way.
 */
public class TopicListCallback extends RequestCallBack<String> {

	final TopicActivity activity;
	/**
	 * Handed back to showPage along with the posts, so the screen knows which page answered.
	 */
	private final int page;

	public TopicListCallback(TopicActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.getListView().stopRefresh();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		// A plain text test: only the exact form "ret":"0", with no spaces, counts as success.
		if (result.contains("\"ret\":\"0\"")) {
			activity.showPage(page, new Gson().fromJson(result, TrendingInfoBean.class).errDesc);
		}
		// Runs on success and on a non-zero ret alike, as onFailure does, so the header never
		// stays.
		activity.getListView().stopRefresh();
	}
}
