/*
 * Sends the daily sign-in as a POST with empty parameters through HttpHelper, and hands the
 * server's answer to the caller's callback without parsing it.
 */
package unnamed;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The server calls of the sign-in screen.
 */
public class ApiRequests {

	/** Signs the logged-in user in for today; the session cookie says who. */
	public void sign(RequestCallBack<String> callback) {
		HttpHelper.post("https://appserv.example/MemberController/sign", new RequestParams(), callback);
	}
}
