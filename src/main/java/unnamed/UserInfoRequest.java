/*
 * Runs on the application executor after login. It sends the user-info GET through the HttpUtils
 * the login used, so the session cookies travel with it, and passes the reply to UserInfoCallback.
 */
package unnamed;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

@SuppressWarnings("deprecation")
class UserInfoRequest implements Runnable {
    final LoginCallback owner;

    private final HttpUtils httpUtils;


    UserInfoRequest(LoginCallback owner, HttpUtils httpUtils) {
        this.owner = owner;
        this.httpUtils = httpUtils;
    }

    @Override
    public void run() {
        httpUtils.send(HttpMethod.GET, "https://api.example/MemberController/getUserInfo", new UserInfoCallback(this));
    }
}
