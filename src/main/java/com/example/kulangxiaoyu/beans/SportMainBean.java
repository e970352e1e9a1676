/*
 * Gson model in three levels: the outer bean pairs date with data, data holds the day's totals,
 * and SportTypeAmount holds the counts by type. The class and the field share the name data, so
 * inside this bean data means the inner class.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * One day's summary (a main file): the date and the day's totals, every value as a string.
 */
public class SportMainBean {
	@Expose
	public String date;
	@Expose
	public data data;

	public class data {
		@Expose
		public String SportDate;
		@Expose
		public String SportDuration;
		@Expose
		public String CarolineTotal;
		@Expose
		public String MaxSpeed;
		@Expose
		public String QuantityTotal;
		@Expose
		public String SmashSpeed;
		@Expose
		public SportTypeAmount SportTypeAmount;

		/** The day's stroke counts by type. */
		public class SportTypeAmount {
			@Expose
			public String HighFarTimes;
			@Expose
			public String SmashTimes;
			@Expose
			public String DriveTimes;
			@Expose
			public String CutTimes;
			@Expose
			public String PickTimes;
			@Expose
			public String ParryTimes;
			@Expose
			public String EmptyTimes;
		}
	}
}
