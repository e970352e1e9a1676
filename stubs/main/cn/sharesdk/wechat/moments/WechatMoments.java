/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk, served by no registry): only its NAME, which
 * OnekeyShare.setPlatform is given.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
