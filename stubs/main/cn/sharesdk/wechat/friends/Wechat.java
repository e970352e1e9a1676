/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk, served by no registry): only its NAME, which
 * OnekeyShare.setPlatform is given.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
