/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk, served by no registry): only its NAME, which
 * OnekeyShare.setPlatform is given.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
