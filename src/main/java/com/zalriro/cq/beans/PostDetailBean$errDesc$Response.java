package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

/**
 * One reply under a post. ParentID and PostID link it into the thread, and every field, including
 * Like and Type, is a string.
 */
public class PostDetailBean$errDesc$Response {
    @Expose
    public String ID;
    @Expose
    public String Like;
    @Expose
    public String UserName;
    @Expose
    public String Icon;
    @Expose
    public String CreateTime;
    @Expose
    public String Type;
    @Expose
    public String UserID;
    @Expose
    public String ParentID;
    @Expose
    public String PostID;
    @Expose
    public String Content;
    final PostDetailBean$errDesc this$1;

    public PostDetailBean$errDesc$Response(PostDetailBean$errDesc desc) {
        this.this$1 = desc;
        return;
    }
}
