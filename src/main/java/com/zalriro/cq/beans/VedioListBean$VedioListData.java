package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class VedioListBean$VedioListData {
    @Expose
    public String ID;
    @Expose
    public String Name;
    final VedioListBean this$0;

    public VedioListBean$VedioListData(VedioListBean bean) {
        this.this$0 = bean;
        return;
    }
}
