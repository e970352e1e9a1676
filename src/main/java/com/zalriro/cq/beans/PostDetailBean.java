package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Single post reply. errDesc holds the post, its responses and the like state.
 */
public class PostDetailBean {
	@Expose
	public PostDetailBean$errDesc errDesc;

	@Expose
	public String ret;

	
	
}
