package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Header profile for the rank list; every value arrives as a string.
 */
public class CQSmashRankList$Cover {
    @Expose
    public String Icon;
    @Expose
    public String CoverIcon;
    @Expose
    public String UserName;
    final CQSmashRankList this$0;

    public CQSmashRankList$Cover(CQSmashRankList list) {
        this.this$0 = list;
        return;
    }
}
