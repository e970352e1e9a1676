package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The post itself in a detail reply. It has the feed item's content fields but no counters, and
 * File holds its image list.
 */
public class PostDetailBean$errDesc$postDetail {
    @Expose
    public String UserName;
    @Expose
    public String Icon;
    @Expose
    public String CreateTime;
    @Expose
    public List<String> File;
    @Expose
    public String Subject;
    @Expose
    public String Position;
    @Expose
    public String ID;
    @Expose
    public String UserID;
    @Expose
    public String Content;
    final PostDetailBean$errDesc this$1;

    public PostDetailBean$errDesc$postDetail(PostDetailBean$errDesc desc) {
        this.this$1 = desc;
        return;
    }
}
