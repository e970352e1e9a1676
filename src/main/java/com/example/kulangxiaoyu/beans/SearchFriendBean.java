/*
 * Gson model in which errDesc is the list of users found. Each user's string fields stay null when
 * the reply leaves them out.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply to a friend search: the users found. Sex "1" is male.
 */
public class SearchFriendBean {
	@Expose
	public String ret;
	@Expose
	public List<FriendslistData> errDesc;

	public class FriendslistData {
		@Expose
		public String ID;
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String Sex;
		@Expose
		public String Signature;
	}
}
