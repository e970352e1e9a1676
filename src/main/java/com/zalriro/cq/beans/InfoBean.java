/*
 * Gson model of a reply whose ret and errDesc are both plain strings.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class InfoBean {
	@Expose
	public String  ret;
	@Expose
	public String errDesc;
}
