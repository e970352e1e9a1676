package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * Smash rank list reply. ret is the status and errDesc carries the payload.
 */
public class CQSmashRankList {
    @Expose
    public CQSmashRankList$errDesc errDesc;
    @Expose
    public String ret;
}
