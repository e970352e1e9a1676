/*
 * Gson model in which errDesc holds the page's items: each has an ID plus the strings Title,
 * Describe and Icon.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with a page of sport news; ID is what getSportNewsByID takes.
 */
public class SportGuideBean {
	@Expose
	public String ret;
	@Expose
	public List<SportGuideData> errDesc;

	public class SportGuideData {
		@Expose
		public String ID;
		@Expose
		public String Title;
		@Expose
		public String Describe;
		@Expose
		public String Icon;
	}
}
