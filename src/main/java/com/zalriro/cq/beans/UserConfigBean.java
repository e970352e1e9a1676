package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply that carries the user's config: invite code, QR link and binding.
 */
public class UserConfigBean {
	@Expose
	public UserConfigBean$ConfigInfo errDesc;

	@Expose
	public String ret;

	
	
}
