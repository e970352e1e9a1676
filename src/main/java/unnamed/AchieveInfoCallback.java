/*
 * Handles the answer to an achievements request for AchieveFragment: the payload is parsed with
 * Gson into UserRankInfo, and ret "0" hands errDesc to the fragment. Any other ret, or a failed
 * request, shows the same load-failed toast.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.AchieveFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.UserRankInfo;

/**
 * The answer of getUserSportInfo for the achievements: the user's totals, from which the page
 * works out the medals.
 */
public class AchieveInfoCallback extends RequestCallBack<String> {
	final AchieveFragment fragment;

	public AchieveInfoCallback(AchieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		UserRankInfo info = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result), UserRankInfo.class);
		if ("0".equals(info.ret)) {
			// The data arrives in errDesc, not in a message field.
			fragment.showAchievements(info.errDesc);
		} else {
			ToastUtil.show(fragment.getActivity(), R.string.achieve_load_failed, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.show(fragment.getActivity(), R.string.achieve_load_failed, Toast.LENGTH_SHORT);
	}
}
