/*
 * Runs a friend search for each message it receives, using msg.obj as the nickname.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.kulangxiaoyu.activity.NewFriendActivity;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class NewFriendSearchHandler extends Handler {
	
	final NewFriendActivity activity;

	public NewFriendSearchHandler(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Calls startSearch first, then attaches the shared AppSession cookie store and posts the
		// nickName parameter; NewFriendSearchCallback handles the reply.
		activity.startSearch();
		activity.getHttpUtils().configCookieStore(AppSession.cookieStore);
		activity.getRequestParams().addBodyParameter("nickName", (String) msg.obj);
		activity.getHttpUtils().send(HttpMethod.POST, "https://api.service.example/SnsController/searchFriend",
				activity.getRequestParams(), new NewFriendSearchCallback(this));
	}
}
