/*
 * Stand-in for xUtils 2's LogUtils (com.lidroid.xutils, served by no registry): writes to
 * android.util.Log under the tag "xUtils".
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "xUtils";

	public static void i(String content) {
		Log.i(TAG, content);
	}

	public static void w(String content) {
		Log.w(TAG, content);
	}

	public static void e(String content) {
		Log.e(TAG, content);
	}
}
