/*
 * Handles the profile request's answer for PersonalFragment. A successful answer is parsed with
 * the fragment's Gson, stored in the fragment, and copied into its name, signature and sex icon
 * views. Failures and non-success answers change nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.PersonalFragment;
import com.zalriro.cq.beans.SelfInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * getMySnsInfo's answer: the user's own profile. The fragment keeps it and its user id, and the
 * page shows the name, the signature under it and the sex icon (Sex "0" is female).
 */
public class MySnsInfoCallback extends RequestCallBack<String> {
	final PersonalFragment fragment;

	public MySnsInfoCallback(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = CookieHolder.extractPayload(responseInfo.result);
		// A plain text check decides success before parsing, so any other ret, or spaces around
		// the colon, skip the update.
		if (!result.contains("\"ret\":\"0\"")) {
			return;
		}
		SelfInfoBean selfInfo = PersonalFragment.getGson(fragment).fromJson(result, SelfInfoBean.class);
		PersonalFragment.setSelfInfo(fragment, selfInfo);
		PersonalFragment.setUserId(fragment, selfInfo.errDesc.UserID);
		// An empty name keeps the current nickname text, while the signature is set even when it
		// is empty.
		if (!TextUtils.isEmpty(selfInfo.errDesc.UserName)) {
			PersonalFragment.getNicknameView(fragment).setText(selfInfo.errDesc.UserName);
		}
		PersonalFragment.getSubtitleView(fragment).setText(selfInfo.errDesc.Signature);
		// Any Sex value other than "0", null included, shows the male icon.
		if ("0".equals(selfInfo.errDesc.Sex)) {
			PersonalFragment.getSexIconView(fragment).setImageResource(R.mipmap.female);
		} else {
			PersonalFragment.getSexIconView(fragment).setImageResource(R.mipmap.male);
		}
	}
}
