package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * One video entry. PlayTimes and BattingType come as strings, like every other field.
 */
public class VedioBean$VedioData {
    @Expose
    public String ID;
    @Expose
    public String Name;
    @Expose
    public String Url;
    @Expose
    public String Thumbnail;
    @Expose
    public String CreateTime;
    @Expose
    public String Vid;
    @Expose
    public String PlayTimes;
    @Expose
    public String BattingType;
    final VedioBean this$0;

    public VedioBean$VedioData(VedioBean bean) {
        this.this$0 = bean;
        return;
    }
}
