package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply with the award page: the banners (image Icon, Title, and the page that Content links to)
 * and the prizes. Prize has no fields yet: nothing in the sources reads one (its reader,
 * AwardFragment, is missing).
 */
public class PrizesBean {
	@Expose
	public String ret;
	@Expose
	public errDesc errDesc;

	public class errDesc {
		@Expose
		public List<Banner> bannerInfo;
		@Expose
		public List<Prize> Prizes;

		public class Banner {
			@Expose
			public String Icon;
			@Expose
			public String Title;
			@Expose
			public String Content;
		}

		public class Prize {
		}
	}
}
