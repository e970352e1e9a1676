/*
 * Gson model that lists only ID and Name pairs in errDesc, with no ret field.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VedioListBean {
	@Expose
	public List<VedioListData> errDesc;

	public class VedioListData {
		@Expose
		public String ID;
		@Expose
		public String Name;
	}
}
