package com.zalriro.cq.beans;

import java.io.Serializable;

/**
 * One playing session cut from a day's strokes: its date (yyyy-MM-dd), start and end in seconds,
 * duration in seconds, stroke count, top speed, calories, and the four ratings and their overall
 * goal (40 to 100). Passed to the detail screen as an intent extra.
 */
public class SessionDataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String date;
	public long startTime;
	public long endTime;
	public long duration;
	public int battingNum;
	public int maxSpeed;
	public int calorie;
	public int explosiveGoal;
	public int confrontationGoal;
	public int enduranceGoal;
	public int reactionGoal;
	public int goal;
}
