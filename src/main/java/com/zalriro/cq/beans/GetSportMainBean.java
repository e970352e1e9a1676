package com.zalriro.cq.beans;

import com.example.kulangxiaoyu.beans.SportMainBean;
import com.google.gson.annotations.Expose;

/**
 * Reply that wraps SportMainBean.data in errDesc; ret holds the status string.
 */
public class GetSportMainBean {
	@Expose
	public String ret;

	@Expose
	public SportMainBean.data errDesc;
	
	
}
