/*
 * The field Data shadows the class name: inside this bean, Data means the inner subclass, which is
 * why DataList names the outer class in full. Date and Data start null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's strokes (a detail file). The sport screen and the motion check keep them in Data,
 * the session analysis in DataList, which a new bean starts empty.
 */
public class DetailDataBean {
	@Expose
	public String Date;
	@Expose
	public List<Data> Data;
	@Expose
	public List<com.example.kulangxiaoyu.beans.Data> DataList = new ArrayList<com.example.kulangxiaoyu.beans.Data>();

	/** A stroke of this day. */
	public class Data extends com.example.kulangxiaoyu.beans.Data {
	}
}
