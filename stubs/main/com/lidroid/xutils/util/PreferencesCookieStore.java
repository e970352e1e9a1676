/*
 * Stand-in for xUtils 2's PreferencesCookieStore (com.lidroid.xutils, served by no registry): an
 * httpclient CookieStore that keeps its cookies in SharedPreferences too, so a login outlives the
 * process. Instances made on the same context share what is saved, not what is in memory.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesCookieStore implements CookieStore {
	private static final String PREFS_NAME = "CookiePrefsFile";
	private static final String KEY = "cookies";

	private final SharedPreferences prefs;
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		try {
			JSONArray saved = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject json = saved.getJSONObject(i);
				BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.optString("value", null));
				cookie.setDomain(json.optString("domain", null));
				cookie.setPath(json.optString("path", null));
				if (json.has("expiry")) {
					cookie.setExpiryDate(new Date(json.getLong("expiry")));
				}
				cookie.setSecure(json.getBoolean("secure"));
				cookie.setVersion(json.getInt("version"));
				cookies.add(cookie);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replaces the cookie of the same name, domain and path; an expired one only removes it. */
	@Override
	public synchronized void addCookie(Cookie cookie) {
		Iterator<Cookie> iterator = cookies.iterator();
		while (iterator.hasNext()) {
			Cookie old = iterator.next();
			if (old.getName().equals(cookie.getName()) && sameDomain(old.getDomain(), cookie.getDomain())
					&& Objects.equals(old.getPath(), cookie.getPath())) {
				iterator.remove();
			}
		}
		if (!cookie.isExpired(new Date())) {
			cookies.add(cookie);
		}
		save();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies);
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		Iterator<Cookie> iterator = cookies.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isExpired(date)) {
				iterator.remove();
				removed = true;
			}
		}
		if (removed) {
			save();
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		save();
	}

	private static boolean sameDomain(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	private void save() {
		try {
			JSONArray saved = new JSONArray();
			for (Cookie cookie : cookies) {
				JSONObject json = new JSONObject();
				json.put("name", cookie.getName());
				json.put("value", cookie.getValue());
				json.put("domain", cookie.getDomain());
				json.put("path", cookie.getPath());
				if (cookie.getExpiryDate() != null) {
					json.put("expiry", cookie.getExpiryDate().getTime());
				}
				json.put("secure", cookie.isSecure());
				json.put("version", cookie.getVersion());
				saved.put(json);
			}
			prefs.edit().putString(KEY, saved.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
