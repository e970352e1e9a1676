/*
 * Only Icon is mapped from the profile; Gson skips any other keys in the reply.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply with the user's profile; the personal page takes the avatar URL (Icon) from it.
 */
public class PersonalBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public String Icon;
	}
}
