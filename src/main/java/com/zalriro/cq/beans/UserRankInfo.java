package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply that holds one user's rank and sport totals in errDesc.
 */
public class UserRankInfo {
	@Expose
	public UserRankInfo$ErrDesc errDesc;

	@Expose
	public String ret;

}
