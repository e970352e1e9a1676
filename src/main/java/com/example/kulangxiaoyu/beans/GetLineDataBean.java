/*
 * Gson model whose errDesc holds the list of strokes, despite its name. Each LineData nests a
 * PointTotal whose speed and force come as lists of strings. Fields missing from the reply stay
 * null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the practice line points: per stroke its Type, when and on which device it was
 * taken, its index, and the speed and force points.
 */
public class GetLineDataBean {
	@Expose
	public String ret;
	@Expose
	public List<LineData> errDesc;

	public class LineData {
		@Expose
		public String Type;
		@Expose
		public String CreateTime;
		@Expose
		public String DeviceName;
		@Expose
		public String BattingPointIndex;
		@Expose
		public PointTotal PointTotal;
	}

	public class PointTotal {
		@Expose
		public List<String> speed;
		@Expose
		public List<String> force;
	}
}
