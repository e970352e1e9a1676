/*
 * Handles the login HTTP response. A reply whose ret parses to 0 saves the session: the client's
 * cookie store goes to CookieHolder, every cookie is copied into a persistent preferences store,
 * the uid cookie becomes CookieHolder.userId and errDesc becomes the token. It then queues a
 * UserInfoRequest on the application executor, closes the login popup and moves to the main
 * screen. Any other reply, and any request error, shows a failure toast and closes the popup.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.LoginActivity;
import com.zalriro.cq.beans.InfoBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class LoginCallback extends RequestCallBack<String> {
    final LoginActivity activity;
    private final HttpUtils httpUtils;

    public LoginCallback(LoginActivity activity, HttpUtils httpUtils) {
        this.activity = activity;
        this.httpUtils = httpUtils;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Both arguments are ignored, so a transport error and a refused login look the same to
        // the user.
        Toast.makeText(this.activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        if (LoginActivity.getPopupWindow(this.activity) != null) {
            LoginActivity.getPopupWindow(this.activity).dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        InfoBean result = gson.fromJson(responseInfo.result, InfoBean.class);
        // An empty body or a refusal (wrong password, unknown account) ends like a failed request.
        if (result == null) {
            onFailure(null, responseInfo.result);
            return;
        }
        if (Integer.parseInt(result.ret) == 0) {
            // The cast requires this HttpUtils to wrap a DefaultHttpClient; the same HttpUtils is
            // later given to UserInfoRequest, so that request shares these cookies.
            DefaultHttpClient httpclient = (DefaultHttpClient) httpUtils.getHttpClient();
            CookieHolder.cookieStore = httpclient.getCookieStore();
            List<Cookie> cookies = httpclient.getCookieStore().getCookies();
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(LoginActivity.getApp());
            // Cleared first, so cookies from an earlier session do not remain beside the new ones.
            cookieStore.clear();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                cookieStore.addCookie(cookie);
                // If several cookies are named uid, the last one read wins.
                if (cookie.getName().contentEquals("uid")) {
                    CookieHolder.userId = cookie.getValue();
                }
            }
            // On success, errDesc carries the token rather than an error text.
            PrefUtils.putString(LoginActivity.getApp(), "token", result.errDesc);
            CookieHolder.token = result.errDesc;
            LoginActivity.getApp().executor.execute(new UserInfoRequest(this, httpUtils));
            if (LoginActivity.getPopupWindow(this.activity) != null) {
                LoginActivity.getPopupWindow(this.activity).dismiss();
            }
            LoginActivity.goToMain(this.activity);
            return;
        }
        onFailure(null, result.errDesc);
    }
}
