/*
 * Handles the exchange request's answer for the award fragment. It un-escapes the body and reads
 * it as an InfoBean; on ret "0" it toasts and reloads the fragment, otherwise it toasts errDesc. A
 * network failure toasts a connect error.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.AwardFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.InfoBean;

/**
 * The answer of exchangePrize: done, the award page is fetched again (points and stock have
 * changed); refused (too few points, none left), the server's reason is shown.
 */
public class ExchangeResultCallback extends RequestCallBack<String> {
	final AwardFragment fragment;

	public ExchangeResultCallback(AwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		InfoBean info = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result), InfoBean.class);
		// "0".equals tolerates a missing ret, which then counts as refused.
		if ("0".equals(info.ret)) {
			ToastUtil.show(AwardFragment.getContext(fragment), R.string.award_exchanged, Toast.LENGTH_SHORT);
			AwardFragment.reload(fragment);
		} else {
			ToastUtil.show(AwardFragment.getContext(fragment), info.errDesc, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Nothing is reloaded on failure, so the page keeps its old points and stock.
		ToastUtil.show(AwardFragment.getContext(fragment), R.string.award_connect_failed, Toast.LENGTH_SHORT);
	}
}
