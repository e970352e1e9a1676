/*
 * Gson model of the trends list: errDesc is a list of NewsData posts. TrendsAdapter calls methods
 * on CreateTime, Content, Subject and File, so those must arrive non-null, and it shows the like
 * count disabled when isLike is "0".
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TrendingInfoBean {
	@Expose
	public String ret;

	@Expose
	public List<NewsData> errDesc;

	public class NewsData {
		@Expose
		public String Icon;
		@Expose
		public String Subject;
		@Expose
		public String UserID;
		@Expose
		public List<String> File;
		@Expose
		public List<ResponseData> responseList;
		@Expose
		public String isFriend;
		@Expose
		public String responseTotal;
		@Expose
		public String isLike;
		@Expose
		public String ID;
		@Expose
		public String CreateTime;
		@Expose
		public String UserName;
		@Expose
		public String Content;
		@Expose
		public String Position;
		@Expose
		public List<LikeData> likeList;
		@Expose
		public String responseLike;
	}
}
