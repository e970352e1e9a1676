/*
 * Gson model in which errDesc is one object. likeCount, followCount, fansCount and topicCount
 * arrive as strings and must be parsed before arithmetic. Any field the reply leaves out is null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply with another user's profile (SnsController/getUserSnsInfo): what their page shows, and
 * their Sex, which the page passes on. isFriend "1": the viewer follows them.
 */
public class UserInfoBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public String Sex;
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String CoverIcon;
		@Expose
		public String Signature;
		@Expose
		public String Address;
		@Expose
		public String likeCount;
		@Expose
		public String followCount;
		@Expose
		public String fansCount;
		@Expose
		public String topicCount;
		@Expose
		public String isFriend;
	}
}
