package com.zalriro.cq.beans;

import java.util.List;

public class SmashSpeedBean$errDesc {
    public List<SmashSpeed> smashSpeedList;
    final SmashSpeedBean this$0;

    public SmashSpeedBean$errDesc(SmashSpeedBean bean) {
        this.this$0 = bean;
        return;
    }
}
