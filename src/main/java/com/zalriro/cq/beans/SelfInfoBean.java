package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Reply that carries the user's own profile in errDesc.
 */
public class SelfInfoBean {

    @Expose
    public String ret;
    @Expose
    public SelfInfoBean$errDesc errDesc;


}
