/*
 * Gson model in which the list of posts arrives under errDesc. Each post's File is a list of
 * strings, and any field missing from the reply stays null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the moments list (SnsController/getMomentList): the posts of the users followed,
 * oldest first. MomentData is one post, as MomentAdapter shows it.
 */
public class MomentBean {
	@Expose
	public String ret;
	@Expose
	public List<MomentData> errDesc;

	public class MomentData {
		@Expose
		public String ID;
		@Expose
		public String UserID;
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String Content;
		@Expose
		public String CreateTime;
		@Expose
		public List<String> File;
	}
}
