/*
 * Gson model in which errDesc is one object with two strings, Version and Path, each null if the
 * reply leaves it out.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply with the latest firmware: its Version and the Path to download it from.
 */
public class UpdatedeviceBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public String Version;
		@Expose
		public String Path;
	}
}
