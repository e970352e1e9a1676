package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the moments list. MomentData has no fields yet: nothing in the sources reads one
 * (its reader, MomentAdapter, is missing).
 */
public class MomentBean {
	@Expose
	public String ret;
	@Expose
	public List<MomentData> errDesc;

	public class MomentData {
	}
}
