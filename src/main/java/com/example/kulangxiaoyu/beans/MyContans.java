/*
 * String constants used as preference keys. The values are the stored names, so changing one
 * leaves data saved under the old name unread. Each key for the day's figures equals its
 * constant's name.
 */
package com.example.kulangxiaoyu.beans;

/**
 * Preference keys. The day's figures are stored under these as strings by the sport screen; the
 * goals by the goal settings. The stroke target that the goal settings save (TARGET_NUMBER) is the
 * one the sport screen measures against (TOTAL_TARGET).
 */
public class MyContans {
	public static final String calori = "calori";
	public static final String sporttime = "sporttime";
	public static final String gaoyuan = "gaoyuan";
	public static final String kousha = "kousha";
	public static final String pingchou = "pingchou";
	public static final String cuoqiu = "cuoqiu";
	public static final String tiaoqiu = "tiaoqiu";
	public static final String pingdang = "pingdang";
	public static final String maxspeed = "maxspeed";
	public static final String totaltimes = "totaltimes";
	public static final String percent = "percent";

	public static final String calori_goal = "calori_goal";
	public static final String sportduration_goal = "sportduration_goal";
	public static final String sporttimes_goal = "sporttimes_goal";
	public static final String TARGET_NUMBER = "target_number";
	/**
	 * Holds the same string as TARGET_NUMBER, so a read through either name sees one stored value.
	 */
	public static final String TOTAL_TARGET = TARGET_NUMBER;

	public static final String wifi_limit = "wifi_limit";
}
