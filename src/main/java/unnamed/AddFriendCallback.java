/*
 * Reports by toast how a request to add a user as a friend ended. The success message, naming
 * userName, needs a payload that contains "ret":"0"; any other payload, or a failed request, shows
 * the add-failed message.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The answer to following a user found: says that they are now a friend, or that it failed.
 */
public class AddFriendCallback extends RequestCallBack<String> {

	private final Context context;
	private final String userName;

	public AddFriendCallback(Context context, String userName) {
		this.context = context;
		this.userName = userName;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(context, R.string.friend_add_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// A plain substring test, so a space after the colon would count as failure.
		if (CookieHolder.extractPayload(info.result).contains("\"ret\":\"0\"")) {
			Toast.makeText(context, context.getString(R.string.friend_added, userName), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.friend_add_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
