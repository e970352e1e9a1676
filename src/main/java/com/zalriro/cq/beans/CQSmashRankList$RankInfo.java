package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * One ranked user. MaxSpeed, SmashTimes and Like are strings and must be parsed to sort
 * numerically.
 */
public class CQSmashRankList$RankInfo {
    @Expose
    public String MaxSpeed;
    @Expose
    public String UserName;
    @Expose
    public String Icon;
    @Expose
    public String SmashTimes;
    @Expose
    public String Like;
    @Expose
    public String UserID;
    final CQSmashRankList this$0;

    public CQSmashRankList$RankInfo(CQSmashRankList list) {
        this.this$0 = list;
        return;
    }
}
