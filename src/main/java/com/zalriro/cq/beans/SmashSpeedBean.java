package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class SmashSpeedBean {
	@Expose
	public String ret;

	@Expose
	public SmashSpeedBean$errDesc errDesc;

	/**
	 * errDesc is created up front, so it is non-null unless replaced later.
	 */
	public SmashSpeedBean() {
		this.errDesc = new SmashSpeedBean$errDesc(this);
		return;
	}
}
