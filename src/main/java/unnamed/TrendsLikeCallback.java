/*
 * Answer callback for a like request, holding the row's like count view and the position of the
 * post it was made for.
 */
package unnamed;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.adapter.TrendsAdapter;
import com.zalriro.cq.beans.TrendingInfoBean;

/**
 * The answer to a like: the post counts as liked, and its row shows the new number of likes that
 * the server answers.
 */
public class TrendsLikeCallback extends RequestCallBack<String> {

	final TrendsAdapter adapter;
	private final TextView likeTextView;
	private final int position;

	public TrendsLikeCallback(TrendsAdapter adapter, TextView likeTextView, int position) {
		this.adapter = adapter;
		this.likeTextView = likeTextView;
		this.position = position;
	}

	/**
	 * A failure leaves isLike unset, so a later tap can send the like again.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		if (result.contains("\"ret\":\"0\"")) {
			TrendingInfoBean.NewsData news = TrendsAdapter.getNewsList(adapter).get(position);
			// Setting "1" makes TrendsLikeClickListener ignore further taps on this post.
			news.isLike = "1";
			// errDesc is read as a string, the new like count, and kept on the post before it is
			// shown.
			news.responseLike = new Gson().fromJson(result, JsonObject.class).get("errDesc").getAsString();
			likeTextView.setText(news.responseLike);
			// The count view is enabled again once the answer has been shown.
			likeTextView.setEnabled(true);
		}
	}
}
