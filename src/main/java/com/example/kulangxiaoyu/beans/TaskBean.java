/*
 * Gson model in which errDesc carries the user's Points and the Tasks list. Progress and Target
 * are strings and need parsing before they are compared; as text, "9" sorts after "10".
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the award page's tasks: the user's points (sweat drops) and each task, with the
 * progress that the user's sport records have made towards it. Every value as a string.
 */
public class TaskBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public String Points;
		@Expose
		public List<Task> Tasks;

		public class Task {
			@Expose
			public String TaskID;
			@Expose
			public String Title;
			/** The points that the task earns once done. */
			@Expose
			public String Points;
			@Expose
			public String Progress;
			@Expose
			public String Target;
			/** "1" once Progress has reached Target. */
			@Expose
			public String Done;
		}
	}
}
