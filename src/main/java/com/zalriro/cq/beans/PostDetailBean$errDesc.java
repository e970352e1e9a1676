package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Detail payload. likeList here is plain strings, unlike the LikeData objects in the feed, and the
 * counts are strings.
 */
public class PostDetailBean$errDesc {
    @Expose
    public List<PostDetailBean$errDesc$Response> responseList;
    @Expose
    public String isLike;
    @Expose
    public String likeCount;
    @Expose
    public List<String> likeList;
    @Expose
    public String isFriend;
    @Expose
    public String responseCount;
    @Expose
    public PostDetailBean$errDesc$postDetail postDetail;
    final PostDetailBean this$0;

    public PostDetailBean$errDesc(PostDetailBean bean) {
        this.this$0 = bean;
        return;
    }
}
