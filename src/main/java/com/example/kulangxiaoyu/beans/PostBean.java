/*
 * Gson model of a page of posts: errDesc carries the list, and each TopicData is one post. Every
 * value is a string, and missing ones are null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with a page of posts; File holds each post's image URLs.
 */
public class PostBean {
	@Expose
	public String ret;
	@Expose
	public List<TopicData> errDesc;

	public class TopicData {
		@Expose
		public String ID;
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String Position;
		@Expose
		public String CreateTime;
		@Expose
		public String Content;
		@Expose
		public List<String> File;
	}
}
