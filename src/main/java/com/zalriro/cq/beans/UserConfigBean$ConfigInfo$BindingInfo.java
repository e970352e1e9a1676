package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Binding record keyed by Mac, with CreateTime and UsedTime as strings.
 */
public class UserConfigBean$ConfigInfo$BindingInfo {
    @Expose
    public String Mac;
    @Expose
    public String CreateTime;
    @Expose
    public String UsedTime;
    final UserConfigBean$ConfigInfo this$1;

    public UserConfigBean$ConfigInfo$BindingInfo(UserConfigBean$ConfigInfo info) {
        this.this$1 = info;
        return;
    }
}
