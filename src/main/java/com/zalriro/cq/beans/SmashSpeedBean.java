/*
 * The constructor creates errDesc, so a new instance has it non-null, while the smashSpeedList
 * inside starts null and has no @Expose.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SmashSpeedBean {
	@Expose
	public String ret;

	@Expose
	public errDesc errDesc;

	public SmashSpeedBean() {
		this.errDesc = new errDesc();
	}

	public class errDesc {
		public List<SmashSpeed> smashSpeedList;
	}
}
