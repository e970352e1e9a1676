package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Totals such as SmashTimes, SportDuration, BattingTimes and MaxSpeed arrive as strings and must
 * be parsed before any arithmetic.
 */
public class UserRankInfo$ErrDesc {
    @Expose
    public String UserID;
    @Expose
    public String SmashTimes;
    @Expose
    public String Address;
    @Expose
    public String SportDuration;
    @Expose
    public String Lever;
    @Expose
    public String BattingTimes;
    @Expose
    public String CoverIcon;
    @Expose
    public String MaxSpeed;
    @Expose
    public String UserName;
    @Expose
    public String Icon;
    @Expose
    public String CarolineTotal;
    @Expose
    public String LeverName;
    final UserRankInfo this$0;

    public UserRankInfo$ErrDesc(UserRankInfo info) {
        this.this$0 = info;
        return;
    }
}
