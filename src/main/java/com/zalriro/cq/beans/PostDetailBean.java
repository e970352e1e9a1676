/*
 * Gson model of a post detail reply. ret is the status, and errDesc holds the post itself in
 * postDetail, its responseList of replies, like state and counts, likeList and isFriend. Counts
 * and flags all arrive as strings.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PostDetailBean {
	@Expose
	public errDesc errDesc;

	@Expose
	public String ret;

	public class errDesc {
		@Expose
		public List<Response> responseList;
		@Expose
		public String isLike;
		@Expose
		public String likeCount;
		/**
		 * Here likeList holds plain strings, unlike the LikeData objects in TrendingInfoBean.
		 */
		@Expose
		public List<String> likeList;
		@Expose
		public String isFriend;
		@Expose
		public String responseCount;
		@Expose
		public postDetail postDetail;

		public class Response {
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
		}

		public class postDetail {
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
		}
	}
}
