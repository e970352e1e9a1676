/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk, served by no registry): initSDK does nothing;
 * sharing is OnekeyShare's.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
