/*
 * Handles the HTTP answer of a like request made by AthleticListAdapter: it unwraps the response
 * with CookieHolder.extractPayload, parses it as InfoBean, and then either updates likeView or
 * shows a toast.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.adapter.AthleticListAdapter;
import com.zalriro.cq.beans.InfoBean;

/**
 * The answer of addLike: errDesc is the user's new like count, written into the tapped row's
 * like view. A refused like (e.g. the second from the same user) leaves the count as it was and
 * says so.
 */
public class LikeCallback extends RequestCallBack<String> {
	final AthleticListAdapter adapter;
	/**
	 * The like view of the tapped row, kept so the answer lands in that row.
	 */
	private final TextView likeView;

	public LikeCallback(AthleticListAdapter adapter, TextView likeView) {
		this.adapter = adapter;
		this.likeView = likeView;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		InfoBean info = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result), InfoBean.class);
		// ret "0" means success; any other ret, null included, takes the refusal branch.
		if ("0".equals(info.ret)) {
			likeView.setText(info.errDesc);
		} else {
			ToastUtil.show(AthleticListAdapter.getContext(adapter), R.string.like_refused, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.show(AthleticListAdapter.getContext(adapter), R.string.like_refused, Toast.LENGTH_SHORT);
	}
}
