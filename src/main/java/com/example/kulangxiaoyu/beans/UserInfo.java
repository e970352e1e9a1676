/*
 * Gson model of a profile in which errDesc is a single object, not a list. Its fields stay
 * strings, so Height, Weight and the Birthday date need parsing before use. Fields the reply
 * leaves out are null.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply with the user's profile as the profile screen edits it, every value as a string: Sex
 * "0" is female, Height and Weight are whole numbers, Birthday is yyyy-MM-dd, Hand is the
 * playing hand and SportAge the year play started.
 */
public class UserInfo {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public String UserName;
		@Expose
		public String Icon;
		@Expose
		public String Signature;
		@Expose
		public String Sex;
		@Expose
		public String Height;
		@Expose
		public String Weight;
		@Expose
		public String Birthday;
		@Expose
		public String Address;
		@Expose
		public String Hand;
		@Expose
		public String SportAge;
		@Expose
		public String Brand;
	}
}
