/*
 * Callback for PersonmainActiviity's profile request: on ret "0" it parses the answer with the
 * activity's Gson, stores the bean with setUserInfo and fills the profile views. Success, a
 * non-zero ret and a failure all end in dismissPopup.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonmainActiviity;
import com.example.kulangxiaoyu.beans.UserInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Another user's profile for their page: followed or not, place, sex, what they say of
 * themselves, their cover, and the counts of likes, followed users and fans. The loading cover
 * goes away.
 */
public class UserSnsInfoCallback extends RequestCallBack<String> {

	final PersonmainActiviity activity;

	public UserSnsInfoCallback(PersonmainActiviity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismissPopup();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		// A plain text test on the payload: only "ret":"0" without spaces counts as success;
		// otherwise the views keep what they showed.
		if (result.contains("\"ret\":\"0\"")) {
			UserInfoBean bean = PersonmainActiviity.getGson(activity).fromJson(result, UserInfoBean.class);
			PersonmainActiviity.setUserInfo(activity, bean);
			UserInfoBean.errDesc user = bean.errDesc;
			// Only isFriend "1" shows followed; any other value, null included, shows not
			// followed.
			PersonmainActiviity.getFollowView(activity).setText(
					"1".equals(user.isFriend) ? R.string.person_followed : R.string.person_not_followed);
			PersonmainActiviity.getLocationView(activity).setText(user.Address);
			// Likewise Sex "1" shows male and every other value female.
			PersonmainActiviity.getGenderView(activity).setText(
					"1".equals(user.Sex) ? R.string.person_male : R.string.person_female);
			PersonmainActiviity.getDescView(activity).setText(user.Signature);
			PersonmainActiviity.getLikeCountView(activity).setText(user.likeCount);
			PersonmainActiviity.getFollowCountView(activity).setText(user.followCount);
			PersonmainActiviity.getFanCountView(activity).setText(user.fansCount);
			// A null or empty CoverIcon skips loading, leaving the cover image as it was.
			if (user.CoverIcon != null && !user.CoverIcon.isEmpty()) {
				ImageLoaderUtil.getInstance().displayImage(user.CoverIcon, PersonmainActiviity.getCoverImage(activity));
			}
		}
		// Runs after the view updates, on every path through onSuccess.
		dismissPopup();
	}

	private void dismissPopup() {
		PopupWindow popupWindow = PersonmainActiviity.getPopupWindow(activity);
		// The null and isShowing checks make the call do nothing when no cover was made or it is
		// already gone.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
