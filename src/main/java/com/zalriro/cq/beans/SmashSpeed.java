/*
 * Plain holder with no @Expose marks; every field, rank and speed included, is a String.
 */
package com.zalriro.cq.beans;

public class SmashSpeed {
	public String icon;
	public String userName;
	public String rank;
	public String speed;
	public String praiseNum;
}
