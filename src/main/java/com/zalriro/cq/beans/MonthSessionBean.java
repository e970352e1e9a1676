/*
 * Groups SessionDataBean entries under a month string; sessionList has no @Expose, so Gson skips
 * it when set to exclude unmarked fields.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MonthSessionBean {
	@Expose
	public String month;

	public List<SessionDataBean> sessionList;

}
