package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Feed reply; errDesc is the list of posts that TrendsAdapter shows.
 */
public class TrendingInfoBean {
	@Expose
	public String ret;

	@Expose
	public List<TrendingInfoBean$NewsData> errDesc;

	

}
