/*
 * Each call builds a new HttpUtils that shares CookieHolder's cookie store, and turns the xUtils
 * callback into a Message on the caller's handler. fetchUserInfo tests the raw text for ret 0,
 * while updateProfile parses an InfoBean and checks its ret field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalriro.cq.beans.InfoBean;

/**
 * ProfileApi over MemberController/getUserInfo and MemberController/updateUserInfo, with the
 * login's cookies. Null fields are sent empty.
 */
public class ProfileApiImpl implements ProfileApi {

	@Override
	public void fetchUserInfo(final Handler handler) {
		HttpUtils httpUtils = new HttpUtils();
		// The shared cookie store is what carries the login's cookies on this request.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.GET, "https://appserv.example/MemberController/getUserInfo",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// CookieHolder.extractPayload yields the text that is both tested and
						// passed on as obj.
						String result = CookieHolder.extractPayload(responseInfo.result);
						if (result.contains("\"ret\":\"0\"")) {
							// A what of 1 carries the whole payload string, which the receiver
							// parses.
							handler.sendMessage(Message.obtain(handler, 1, result));
						} else {
							handler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A what of -1 covers any transport failure; neither error nor msg is
						// passed on.
						handler.sendEmptyMessage(-1);
					}
				});
	}

	@Override
	public void updateProfile(String userName, String icon, String sex, String birthday, String height,
			String weight, String signature, String address, String hand, String brand, String sportAge,
			final Handler handler) {
		// All eleven fields are always sent as body parameters.
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", valueOf(userName));
		params.addBodyParameter("Icon", valueOf(icon));
		params.addBodyParameter("Sex", valueOf(sex));
		params.addBodyParameter("Birthday", valueOf(birthday));
		params.addBodyParameter("Height", valueOf(height));
		params.addBodyParameter("Weight", valueOf(weight));
		params.addBodyParameter("Signature", valueOf(signature));
		params.addBodyParameter("Address", valueOf(address));
		params.addBodyParameter("Hand", valueOf(hand));
		params.addBodyParameter("Brand", valueOf(brand));
		params.addBodyParameter("SportAge", valueOf(sportAge));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://appserv.example/MemberController/updateUserInfo", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						InfoBean result = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result),
								InfoBean.class);
						// A body that Gson maps to null counts as refused, as does any ret other
						// than 0.
						if (result != null && "0".equals(result.ret)) {
							// obj is the InfoBean's errDesc, which the interface describes as the
							// account id.
							handler.sendMessage(Message.obtain(handler, 1, result.errDesc));
						} else {
							handler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handler.sendEmptyMessage(-1);
					}
				});
	}

	/**
	 * Maps null to the empty string so that every parameter is present.
	 */
	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
