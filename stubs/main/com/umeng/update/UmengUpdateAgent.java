/*
 * Stand-in for Umeng's UmengUpdateAgent (com.umeng, served by no registry): the app-update check;
 * does nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
