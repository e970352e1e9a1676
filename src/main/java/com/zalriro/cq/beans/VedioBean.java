/*
 * Gson model of a video list: errDesc holds VedioData entries whose URL, thumbnail and counts are
 * all strings, and there is no ret field.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VedioBean {
	@Expose
	public List<VedioData> errDesc;

	public class VedioData {
		@Expose
		public String ID;
		@Expose
		public String Name;
		@Expose
		public String Url;
		@Expose
		public String Thumbnail;
		@Expose
		public String CreateTime;
		@Expose
		public String Vid;
		@Expose
		public String PlayTimes;
		@Expose
		public String BattingType;
	}
}
