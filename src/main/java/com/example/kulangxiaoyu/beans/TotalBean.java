/*
 * errDesc is a JSON object keyed by date and read into a Map. Main reuses SportMainBean's inner
 * data class.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Reply to the first sync: errDesc maps each date to that day's summary (Main) and strokes
 * (Detail).
 */
public class TotalBean {
	@Expose
	public String ret;
	@Expose
	public Map<String, data> errDesc;

	public class data {
		@Expose
		public SportMainBean.data Main;
		@Expose
		public DetailDataBean Detail;
	}
}
