/*
 * One liking user's ID, name and icon, as listed in TrendingInfoBean.NewsData.likeList.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class LikeData {
	@Expose
	public String UserID;
	@Expose
	public String UserName;
	@Expose
	public String Icon;
}
