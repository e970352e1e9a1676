/*
 * Provides ViewPager pages in which page 0 holds a RecyclerView of posts, loaded with a paged
 * getPostListOfNew request. pageNumber, sent as the "page" field, starts at 1 and can be changed
 * through setPageNumberAndRefresh or the static setPageNumber. needsRefresh is a flag raised or
 * cleared by the setters and read through isNeedsRefresh. PostsCallback is built with this
 * adapter, and the static accessors expose the list, page fields, trends adapter, trending info,
 * Gson and QuanziView listener to code holding the adapter.
 */
package com.zalriro.cq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import unnamed.HttpHelper;
import unnamed.PostScrollListener;
import unnamed.PostsCallback;
import unnamed.QuanziView;

public class QuanziPagerAdapter extends PagerAdapter {
	private QuanziView listener;
	private String[] titles;
	private Context context;
	private RecyclerView recyclerView;
	private int pageNumber = 1;
	private boolean needsRefresh = false;
	private int pageIndex;
	private TrendsAdapter trendsAdapter;
	private TrendingInfoBean trendingInfo;
	private Gson gson;

	@Override
	public int getCount() {
		// Pages follow titles.length, but only position 0 inflates a view and starts loading.
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = null;
		switch (position) {
			case 0:
				item = View.inflate(context, R.layout.item_page_quanzi, null);
				// initRecycler runs first, so recyclerView already refers to this page's list when
				// loadPosts sends the request.
				initRecycler(item);
				loadPosts();
				break;
		}
		container.addView(item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public QuanziPagerAdapter(Context context, String[] titles, QuanziView callback) {
		this.titles = titles;
		this.context = context;
		this.listener = callback;
	}

	private void initRecycler(View item) {
		// Overwritten each time page 0 is instantiated, so the field names the newest list.
		recyclerView = (RecyclerView) item.findViewById(R.id.quanzi_list);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The scroll listener receives this adapter and the list's own LinearLayoutManager.
		recyclerView.setOnScrollListener(new PostScrollListener(this, linearLayoutManager));
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * Only records the page and raises needsRefresh; nothing is sent until loadPosts runs. For
	 * example, setPageNumberAndRefresh(1) followed by loadPosts posts page=1.
	 */
	public void setPageNumberAndRefresh(int pageNumber) {
		this.pageNumber = pageNumber;
		needsRefresh = true;
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	public void loadPosts() {
		// A new Gson is created on each call, before the request. getGson returns null until the
		// first loadPosts and an instance from then on.
		gson = new Gson();
		RequestParams params = new RequestParams();
		// The page number is sent as a decimal string; for example, 2 becomes "2".
		params.addBodyParameter("page", Integer.toString(pageNumber));
		HttpHelper.post("https://appserv.backend.example/SnsController/getPostListOfNew", params, new PostsCallback(this));
	}

	public static int getPageIndex(QuanziPagerAdapter handler) {
		return handler.pageIndex;
	}

	public static void setPageIndex(QuanziPagerAdapter handler, int pageIndex) {
		handler.pageIndex = pageIndex;
	}

	public static void setTrendsAdapter(QuanziPagerAdapter handler, TrendsAdapter trendsAdapter) {
		handler.trendsAdapter = trendsAdapter;
	}

	public static void setTrendingInfo(QuanziPagerAdapter handler, TrendingInfoBean trendingInfo) {
		handler.trendingInfo = trendingInfo;
	}

	public static void setNeedsRefresh(QuanziPagerAdapter handler, boolean needsRefresh) {
		handler.needsRefresh = needsRefresh;
	}

	public static TrendsAdapter getTrendsAdapter(QuanziPagerAdapter handler) {
		return handler.trendsAdapter;
	}

	public static void setPageNumber(QuanziPagerAdapter handler, int pageNumber) {
		handler.pageNumber = pageNumber;
	}

	public static TrendingInfoBean getTrendingInfo(QuanziPagerAdapter handler) {
		return handler.trendingInfo;
	}

	public static Context getContext(QuanziPagerAdapter handler) {
		return handler.context;
	}

	public static RecyclerView getRecyclerView(QuanziPagerAdapter handler) {
		return handler.recyclerView;
	}

	public static boolean isNeedsRefresh(QuanziPagerAdapter handler) {
		return handler.needsRefresh;
	}

	public static int getPageNumber(QuanziPagerAdapter handler) {
		return handler.pageNumber;
	}

	public static Gson getGson(QuanziPagerAdapter handler) {
		return handler.gson;
	}

	public static QuanziView getListener(QuanziPagerAdapter handler) {
		return handler.listener;
	}
}
