/*
 * Helpers for the personal-area tests, built on CommunitySession: one logs a new account in as the
 * app's session and returns its cookies, the other reads that account's profile back from the
 * server with those cookies.
 */
package com.example.kulangxiaoyu.activity;

import com.google.gson.JsonObject;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.client.CookieStore;

import server.AppServer;

/**
 * For the personal area's tests: a user logged in to the server stand-in as the app's session,
 * and that user's profile as the server keeps it.
 */
public final class PersonalSession {
	/**
	 * Only static helpers; no instances are made.
	 */
	private PersonalSession() {
	}

	/** Registers account (password "pw"), logs in, and makes that login the app's session. */
	public static CookieStore login(AppServer server, String account) throws Exception {
		// Only the cookie store is kept from the user that loginApp returns; profile needs it to
		// make calls as that user.
		return CommunitySession.loginApp(server, account).cookies;
	}

	/** The user's profile as the server keeps it. */
	public static JsonObject profile(AppServer server, CookieStore cookies) throws Exception {
		// The server returns the profile object under "errDesc", so that member is taken from the
		// reply.
		return CommunitySession.call(server, cookies, "/MemberController/getUserInfo", new RequestParams())
				.getAsJsonObject("errDesc");
	}
}
