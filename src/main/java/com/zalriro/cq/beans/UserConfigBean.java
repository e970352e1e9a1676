/*
 * Gson model of user settings: the invite code and QR URL, a binding record in BindMac with its
 * Mac and times, and WxRank, all as strings.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class UserConfigBean {
	@Expose
	public ConfigInfo errDesc;

	@Expose
	public String ret;

	public class ConfigInfo {
		@Expose
		public String InviteCode;
		@Expose
		public String InviteQrUrl;
		@Expose
		public BindingInfo BindMac;
		@Expose
		public String WxRank;

		public class BindingInfo {
			@Expose
			public String Mac;
			@Expose
			public String CreateTime;
			@Expose
			public String UsedTime;
		}
	}
}
