package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Video list reply. Unlike the other replies it has no ret field, only errDesc.
 */
public class VedioBean {
	@Expose
	public List<VedioBean$VedioData> errDesc;



	

}
