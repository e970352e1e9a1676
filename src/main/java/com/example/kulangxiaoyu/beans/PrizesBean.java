/*
 * Nested Gson model in which the reply's errDesc object holds two lists, bannerInfo and Prizes.
 * Their items are the inner Banner and Prize classes, and field names must match the JSON keys,
 * case included.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the award page: the banners (image Icon, Title, and the page that Content links to)
 * and the prizes that the user's points (sweat drops) can be exchanged for.
 */
public class PrizesBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public List<Banner> bannerInfo;
		@Expose
		public List<Prize> Prizes;

		public class Banner {
			@Expose
			public String Icon;
			@Expose
			public String Title;
			@Expose
			public String Content;
		}

		/** A prize: what it costs in points and how many are left; every value as a string. */
		public class Prize {
			@Expose
			public String PrizeID;
			@Expose
			public String Name;
			@Expose
			public String Icon;
			/**
			 * Points and Stock are strings and must be parsed before they are compared as numbers.
			 */
			@Expose
			public String Points;
			@Expose
			public String Stock;
		}
	}
}
