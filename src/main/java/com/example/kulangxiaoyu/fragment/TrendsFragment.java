/*
 * Shows a paged list of the newest posts, fetched by POST from one server endpoint with the shared
 * cookie store sent on every request. The first request goes out when the activity is created; the
 * pull-to-refresh listener and the callback classes drive the rest, and they reach this fragment's
 * private state only through the static accessors at the bottom. The three request methods differ
 * in how they set the page counter and which callback handles the reply: reloadData resets to page
 * 1, refreshData uses the current page, and loadMoreData advances it first. Tapping an item opens
 * that post's detail screen by its ID.
 */
package com.example.kulangxiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.TopicDetailActivity;
import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import unnamed.AttentionListAdapter;
import unnamed.CookieHolder;
import unnamed.TrendsLoadCallback;
import unnamed.TrendsMoreCallback;
import unnamed.TrendsRefreshCallback;
import unnamed.TrendsRefreshListener;

/**
 * 最新帖子列表的Fragment
 * 实现了接口OnItemClickListener；用于获取listView的Item项的点击事件
 */

public class TrendsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	// 定义rootView
	private View rootView;
	// 定义HttpUtils对象
	private HttpUtils httpUtils;
	// 定义gson对象；用于解析JSON字符串
	private Gson gson;
	private RefreshListView listView;
	private TrendingInfoBean trendingInfo;
	/**
	 * A 1-based page number sent as the "page" body parameter; only reloadData resets it and only
	 * loadMoreData increments it.
	 */
	private int page = 1;
	/**
	 * Posts shown by the list. List position 0 is treated as a header, so list position n shows
	 * newsList entry n - 1. A LinkedList walks its nodes on each get by index.
	 */
	private List<TrendingInfoBean.NewsData> newsList = new LinkedList<TrendingInfoBean.NewsData>();
	private AttentionListAdapter adapter;

	private Context activityContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview_trends, null, false);
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activityContext = getActivity();
		listView = (RefreshListView) rootView.findViewById(R.id.lv_result);
		listView.setFastScrollEnabled(false);
		// Sent before the listeners are attached, using page 1 because nothing has changed the
		// counter yet.
		refreshData();
		// 设置监听事件
		listView.setonRefreshListener(new TrendsRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	// 从第一页重新加载
	public void reloadData() {
		// 新建httputils,gson对象
		httpUtils = new HttpUtils();
		// Each request makes a new HttpUtils and Gson; the callbacks read the Gson back through
		// getGson, so they always use the one the latest request created.
		gson = new Gson();
		// 新建一个参数类RequestParams
		RequestParams params = new RequestParams();
		// The reset happens before the parameter is added, so a reload after pages 1 to 3 have
		// loaded asks for page 1 again rather than page 3.
		page = 1;
		// 添加参数
		params.addBodyParameter("page", Integer.toString(page));
		// 包含Cookie信息
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST,
				"https://appserv.example/SnsController/getPostListOfNew",
				params, new TrendsRefreshCallback(this));
	}

	private void refreshData() {
		// 新建httputils gson对象
		httpUtils = new HttpUtils();
		gson = new Gson();
		// 新建一个参数类RequestParams
		RequestParams params = new RequestParams();
		// 添加参数
		params.addBodyParameter("page", Integer.toString(page));
		// 包含Cookie信息
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST,
				"https://appserv.example/SnsController/getPostListOfNew",
				params, new TrendsLoadCallback(this));

	}

	// 加载下一页
	private void loadMoreData() {
		// Incremented before the request is built, so starting from page 1 the request asks for
		// page 2, and the field stays at 2 afterwards.
		page++;
		// 新建httputils,gson对象
		httpUtils = new HttpUtils();
		gson = new Gson();
		// 新建一个参数类RequestParams
		RequestParams params = new RequestParams();
		// 添加参数
		params.addBodyParameter("page", Integer.toString(page));
		// 包含Cookie信息
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST,
				"https://appserv.example/SnsController/getPostListOfNew",
				params, new TrendsMoreCallback(this));

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrendsFragment");
	};

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrendsFragment");
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With one header row, a tap at position 1 opens newsList index 0.
		int headerCount = 1;
		// Taps are ignored while the list's static isRefreshing flag is set.
		if (!(RefreshListView.isRefreshing)) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), TopicDetailActivity.class);
			intent.putExtra("postID", newsList.get(position - headerCount).ID);
			startActivity(intent);
		}
	}

	/**
	 * These static entry points let the listener and callback classes, which sit in another
	 * package, trigger the private loadMoreData and read or replace this fragment's fields.
	 */
	public static void loadMore(TrendsFragment fragment) {
		fragment.loadMoreData();
	}

	public static void setTrendingInfo(TrendsFragment fragment, TrendingInfoBean trendingInfo) {
		fragment.trendingInfo = trendingInfo;
	}

	public static void setAdapter(TrendsFragment fragment, AttentionListAdapter adapter) {
		fragment.adapter = adapter;
	}

	public static RefreshListView getListView(TrendsFragment fragment) {
		return fragment.listView;
	}

	public static Gson getGson(TrendsFragment fragment) {
		return fragment.gson;
	}

	public static TrendingInfoBean getTrendingInfo(TrendsFragment fragment) {
		return fragment.trendingInfo;
	}

	public static List getNewsList(TrendsFragment fragment) {
		return fragment.newsList;
	}

	public static Context getActivityContext(TrendsFragment fragment) {
		return fragment.activityContext;
	}

	public static AttentionListAdapter getAdapter(TrendsFragment fragment) {
		return fragment.adapter;
	}
}
