/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk, served by no registry): only its NAME, which
 * OnekeyShare.setPlatform is given.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
