/*
 * Gson model of one user's rank profile; ErrDesc gathers counts, speed, duration, Lever and
 * LeverName, all as Strings that callers must parse.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class UserRankInfo {
	@Expose
	public ErrDesc errDesc;

	@Expose
	public String ret;

	public class ErrDesc {
		@Expose
		public String UserID;
		@Expose
		public String SmashTimes;
		@Expose
		public String Address;
		@Expose
		public String SportDuration;
		@Expose
		public String Lever;
		@Expose
		public String BattingTimes;
		@Expose
		public String CoverIcon;
		@Expose
		public String MaxSpeed;
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String CarolineTotal;
		@Expose
		public String LeverName;
	}
}
