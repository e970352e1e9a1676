package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * The caller's own entry. RankNumber and the counts are strings, so parse them before comparing.
 */
public class CQSmashRankList$MyInfo {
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
    public String RankNumber;
    final CQSmashRankList this$0;

    public CQSmashRankList$MyInfo(CQSmashRankList list) {
        this.this$0 = list;
        return;
    }
}
