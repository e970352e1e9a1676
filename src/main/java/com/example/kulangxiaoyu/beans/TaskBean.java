package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply with the award page's tasks. Only ret so far: nothing in the sources reads the tasks
 * (their reader, AwardFragment, is missing).
 */
public class TaskBean {
	@Expose
	public String ret;
}
