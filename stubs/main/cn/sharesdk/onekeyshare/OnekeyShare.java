/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, served by no registry): it keeps what it was
 * asked to share; show() records it in shown (oldest first) and last, where a test can read it.
 * Nothing leaves the device.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	/** Every share that was shown, oldest first. */
	public static final List<OnekeyShare> shown = new ArrayList<OnekeyShare>();
	/** The share shown last, or null. */
	public static OnekeyShare last;

	public boolean ssoDisabled;
	public int notificationIcon;
	public String notificationTitle;
	public String title;
	public String titleUrl;
	public String url;
	public String siteUrl;
	public String text;
	public String imagePath;
	public View viewToShare;
	public boolean dialogMode;
	public String platform;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setViewToShare(View viewToShare) {
		this.viewToShare = viewToShare;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * The context is ignored and no share menu opens, unlike ShareSDK's OnekeyShare, whose show
	 * opens its sharing interface.
	 */
	public void show(Context context) {
		shown.add(this);
		last = this;
	}
}
