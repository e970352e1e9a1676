/*
 * Parses the user info answer, stores it on the fragment and starts the avatar check when the
 * answer names an icon.
 */
package unnamed;

import com.example.kulangxiaoyu.beans.PersonalBean;
import com.example.kulangxiaoyu.fragment.PersonalFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * getUserInfo's answer on the personal page: kept as the fragment's personalBean, whose Icon is
 * where ensureAvatar downloads the avatar from when none is cached.
 */
public class PersonalUserInfoCallback extends RequestCallBack<String> {
	final PersonalFragment fragment;

	public PersonalUserInfoCallback(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = CookieHolder.extractPayload(responseInfo.result);
		// Only a body carrying ret "0" is parsed; any other answer leaves the fragment untouched.
		if (!result.contains("\"ret\":\"0\"")) {
			return;
		}
		fragment.personalBean = PersonalFragment.getGson(fragment).fromJson(result, PersonalBean.class);
		// A null or empty Icon skips ensureAvatar, since there is no address to download from.
		if (fragment.personalBean.errDesc.Icon != null && !fragment.personalBean.errDesc.Icon.isEmpty()) {
			fragment.ensureAvatar();
		}
	}
}
