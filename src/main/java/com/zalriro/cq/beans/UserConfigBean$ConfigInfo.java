package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Config payload. BindMac stays null when the reply leaves it out.
 */
public class UserConfigBean$ConfigInfo {
    @Expose
    public String InviteCode;
    @Expose
    public String InviteQrUrl;
    @Expose
    public UserConfigBean$ConfigInfo$BindingInfo BindMac;
    @Expose
    public String WxRank;
    final UserConfigBean this$0;

    public UserConfigBean$ConfigInfo(UserConfigBean bean) {
        this.this$0 = bean;
        return;
    }
}
