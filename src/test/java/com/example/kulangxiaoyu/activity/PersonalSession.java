package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import java.util.concurrent.Callable;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import server.AppServer;
import unnamed.CookieHolder;

/**
 * For the personal area's tests: a user logged in to the server stand-in as the app's session,
 * what that user sends the server (as another of their devices would), and the wait for the
 * app's answers, which arrive on the main looper from other threads.
 */
@SuppressWarnings("deprecation")
public final class PersonalSession {
	private PersonalSession() {
	}

	/** Registers account (password "pw"), logs in, and makes that login the app's session. */
	public static CookieStore login(AppServer server, String account) throws Exception {
		String id = server.register(account, "pw");
		CookieStore cookies = new BasicCookieStore();
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", account);
		params.addBodyParameter("password", "pw");
		call(server, cookies, "/MemberController/Login", params);
		CookieHolder.cookieStore = cookies;
		CookieHolder.userId = id;
		return cookies;
	}

	/** Posts params to path with the session's cookies; the answer's errDesc as JSON text. */
	public static JsonObject call(AppServer server, CookieStore cookies, String path, RequestParams params)
			throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		client.setCookieStore(cookies);
		HttpPost post = new HttpPost(server.base + path);
		post.setEntity(params.getEntity());
		JsonObject answer = JsonParser.parseString(
				EntityUtils.toString(client.execute(post).getEntity(), "UTF-8")).getAsJsonObject();
		assertEquals(answer.toString(), "0", answer.get("ret").getAsString());
		return answer;
	}

	/** The user's profile as the server keeps it. */
	public static JsonObject profile(AppServer server, CookieStore cookies) throws Exception {
		return call(server, cookies, "/MemberController/getUserInfo", new RequestParams()).getAsJsonObject("errDesc");
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
