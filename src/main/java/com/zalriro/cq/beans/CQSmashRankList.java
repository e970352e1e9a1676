/*
 * Gson model of a rank reply: ret carries the status string and errDesc the payload, which is a
 * list of RankInfo entries, a Cover and the caller's own MyInfo. Every value, speeds and counts
 * included, is a String, so readers parse numbers themselves.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CQSmashRankList {
    @Expose
    public errDesc errDesc;
    @Expose
    public String ret;

    public class errDesc {
        @Expose
        public List<RankInfo> RankList;
        @Expose
        public Cover Cover;
        @Expose
        public MyInfo MyInfo;
    }

    public class RankInfo {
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
    }

    public class Cover {
        @Expose
        public String Icon;
        @Expose
        public String CoverIcon;
        @Expose
        public String UserName;
    }

    /**
     * Same fields as RankInfo, except that it carries RankNumber instead of UserID.
     */
    public class MyInfo {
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
    }
}
