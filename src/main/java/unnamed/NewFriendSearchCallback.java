/*
 * Receives the friend-search response started by NewFriendSearchHandler, dismissing the loading
 * dialog on failure and on success. The body is run through AppSession.decodeResponse before
 * logging, matching and Gson parsing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.example.kulangxiaoyu.beans.SearchFriendBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class NewFriendSearchCallback extends RequestCallBack<String> {
	
	final NewFriendSearchHandler owner;
	 NewFriendSearchCallback(NewFriendSearchHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.activity.getLoadingDialog().dismiss();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.i(AppSession.decodeResponse(responseInfo.result));
		// Dismisses before the ret check, so the dialog closes even when the response is not a
		// success.
		owner.activity.getLoadingDialog().dismiss();
		// Only bodies containing "ret":"0" after decoding update the list; others leave the
		// previous adapter in place.
		if (AppSession.decodeResponse(responseInfo.result).contains("\"ret\":\"0\"")) {
			SearchFriendBean searchFriendBean = owner.activity.getGson().fromJson(
					AppSession.decodeResponse(responseInfo.result), SearchFriendBean.class);
			owner.activity.setSearchResult(searchFriendBean);
			// An empty result still gets a new adapter, so the list is cleared rather than keeping
			// earlier matches, and a toast says nothing matched.
			if (owner.activity.getSearchResult().errDesc.size() == 0) {
				Toast.makeText(owner.activity, "没有匹配结果", Toast.LENGTH_SHORT).show();
				owner.activity.setFriendAdapter(new FriendListAdapter(owner.activity.getApplicationContext(),
						owner.activity.getSearchResult().errDesc));
				owner.activity.getListView().setAdapter(owner.activity.getFriendAdapter());
			} else {
				owner.activity.setFriendAdapter(new FriendListAdapter(owner.activity.getApplicationContext(),
						owner.activity.getSearchResult().errDesc));
				owner.activity.getListView().setAdapter(owner.activity.getFriendAdapter());
			}
		}
	}
}
