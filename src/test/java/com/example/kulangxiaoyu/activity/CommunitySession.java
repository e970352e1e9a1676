/*
 * Test helpers that act as a client of AppServer: each User pairs a registered id with an Apache
 * HTTP cookie store holding its login session. Every request goes through call, which posts form
 * parameters, parses the JSON answer and fails the test unless ret is "0". login, post and the
 * app-session hookup build on it, and picture writes image files for the album to find.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import server.AppServer;
import unnamed.CookieHolder;

/**
 * For the community tests: users of the server stand-in with their sessions, what they send the
 * server (posts, comments, profiles) as the app would, and pictures on the device.
 */
@SuppressWarnings("deprecation")
public final class CommunitySession {

	/** A registered, logged-in user: their id and their session's cookies. */
	public static final class User {
		public final String id;
		public final String name;
		public final CookieStore cookies;

		User(String id, String name, CookieStore cookies) {
			this.id = id;
			this.name = name;
			this.cookies = cookies;
		}
	}

	private CommunitySession() {
	}

	/** Registers name (password "pw") and logs in. */
	public static User login(AppServer server, String name) throws Exception {
		String id = server.register(name, "pw");
		User user = new User(id, name, new BasicCookieStore());
		// The login call's cookies land in user.cookies, which every later call for this user
		// reuses.
		call(server, user, "/MemberController/Login", params("username", name, "password", "pw"));
		return user;
	}

	/** Registers and logs in name as the app's user: the app's requests then carry that session. */
	public static User loginApp(AppServer server, String name) throws Exception {
		User user = login(server, name);
		// The app's own requests read CookieHolder, so this makes them act as this user; the
		// static stays set until another loginApp replaces it.
		CookieHolder.cookieStore = user.cookies;
		CookieHolder.userId = user.id;
		return user;
	}

	/** Sends params to path as user; the answer's errDesc (its text, or its JSON). */
	public static String call(AppServer server, User user, String path, RequestParams params) throws Exception {
		JsonElement payload = call(server, user.cookies, path, params).get("errDesc");
		// A string errDesc, such as a new post id, comes back as its text; an object or array
		// comes back as JSON text.
		return payload.isJsonPrimitive() ? payload.getAsString() : payload.toString();
	}

	/** Posts params to path with the session's cookies; the whole answer, which must say success. */
	public static JsonObject call(AppServer server, CookieStore cookies, String path, RequestParams params)
			throws Exception {
		// A new client for each call: the only state shared between calls is the cookie store
		// passed in.
		DefaultHttpClient client = new DefaultHttpClient();
		client.setCookieStore(cookies);
		HttpPost post = new HttpPost(server.base + path);
		post.setEntity(params.getEntity());
		JsonObject answer = JsonParser.parseString(
				EntityUtils.toString(client.execute(post).getEntity(), "UTF-8")).getAsJsonObject();
		// Any other ret fails with a ComparisonFailure whose message is the whole answer, which
		// tests use to detect a refused request.
		assertEquals(answer.toString(), "0", answer.get("ret").getAsString());
		return answer;
	}

	public static RequestParams params(String... namesAndValues) {
		RequestParams params = new RequestParams();
		// Arguments are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	/** A post by user with the pictures given, as PostActivity sends one; its id. */
	public static String post(AppServer server, User user, String content, File... pictures) throws Exception {
		RequestParams params = params("content", content, "subject", "", "position", "Hall 1");
		for (int i = 0; i < pictures.length; i++) {
			// Pictures go under file0, file1 and so on, in the order given.
			params.addBodyParameter("file" + i, pictures[i]);
		}
		return call(server, user, "/SnsController/addPost", params);
	}

	/** A PNG picture of w x h in the device's DCIM folder, where the album finds pictures. */
	public static File picture(String name, int w, int h) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File file = new File(dir, name);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// The left half gets one colour and the right half another: for w = 30, columns 0
				// to 14 get the first.
				image.setRGB(x, y, x < w / 2 ? 0x1E88E5 : 0xFB8C00);
			}
		}
		ImageIO.write(image, "png", file);
		return file;
	}
}
