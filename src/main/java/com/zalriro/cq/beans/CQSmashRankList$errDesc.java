package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Rank payload: ranked users, the cover profile and the caller's own entry.
 */
public class CQSmashRankList$errDesc {
    @Expose
    public List<CQSmashRankList$RankInfo> RankList;
    @Expose
    public CQSmashRankList$Cover Cover;
    @Expose
    public CQSmashRankList$MyInfo MyInfo;
    final CQSmashRankList this$0;

    public CQSmashRankList$errDesc(CQSmashRankList list) {
        this.this$0 = list;
        return;
    }
}
