/*
 * One reply carried with a trend post in TrendingInfoBean.NewsData.responseList, identified by
 * ResponseID.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class ResponseData {
	@Expose
	public String UserID;
	@Expose
	public String UserName;
	@Expose
	public String Content;
	@Expose
	public String CreateTime;
	@Expose
	public String Icon;
	@Expose
	public String ResponseID;
}
