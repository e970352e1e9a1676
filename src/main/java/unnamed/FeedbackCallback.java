/*
 * Handles the feedback request's answer: the body is un-escaped and read as an InfoBean, and only
 * ret "0" counts as accepted. A network failure shows a network-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.FeedBackActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.InfoBean;

/**
 * addRemark's answer: thanks and closes the feedback screen when the server took it, else says it
 * failed and stays.
 */
public class FeedbackCallback extends RequestCallBack<String> {
	final FeedBackActivity activity;

	public FeedbackCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.show(activity, R.string.toast_net_error, Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		InfoBean result = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result), InfoBean.class);
		// Gson returns null for an empty body, so the null test sends that case to the failure
		// toast instead of throwing.
		if (result != null && "0".equals(result.ret)) {
			ToastUtil.show(activity, R.string.feedback_sent, Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			// The screen stays open, so the user's text is kept for another try.
			ToastUtil.show(activity, R.string.toast_fail, Toast.LENGTH_SHORT);
		}
	}
}
