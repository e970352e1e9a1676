/*
 * Sends POST requests through xUtils and shares one cookie store, so every request carries the
 * session cookies.
 */
package unnamed;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Posts to the app's server with the login session's cookies; the answer goes to the callback on
 * the main thread.
 */
public class HttpHelper {

	public static void post(String url, RequestParams params, RequestCallBack<String> callback) {
		// A new HttpUtils is made for each call; the shared CookieHolder.cookieStore is what ties
		// the calls to one session.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, url, params, callback);
	}
}
