/*
 * Shows a paged list of posts from followed users, backed by a POST endpoint that takes a page
 * number and sends the cookies in the shared CookieHolder store. onActivityCreated wires the list
 * and asks for page 1. Pull-down goes through refresh and reload; reaching the end goes through
 * loadNext. Each path hands a different callback to loadPage, so one request method serves the
 * first load, replace and append. The public static accessors are how those callbacks and the
 * refresh listener reach the fragment's private fields.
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
import com.example.kulangxiaoyu.views.RefreshListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalriro.cq.beans.TrendingInfoBean;

import java.util.LinkedList;
import java.util.List;

import unnamed.AttentionAppendCallback;
import unnamed.AttentionListAdapter;
import unnamed.AttentionRefreshCallback;
import unnamed.AttentionRefreshListener;
import unnamed.AttentionReplaceCallback;
import unnamed.CookieHolder;

/**
 * The posts of the users that the user follows, newest first, a page at a time: pulled down it
 * loads page 1 again, scrolled to the end it loads the next page. A tap opens the post.
 */
public class AttentionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private View rootView;
	private HttpUtils httpUtils;
	private Gson gson;
	private RefreshListView listView;
	private TrendingInfoBean trendingInfo;
	/**
	 * The page last requested, not the last one received. loadPage sets it before sending, so
	 * loadNext after a page-3 request asks for page 4.
	 */
	private int page = 1;
	/**
	 * The rows behind the list, in list order. onItemClick indexes into it after skipping the
	 * list's header views.
	 */
	private List<TrendingInfoBean.NewsData> newsList = new LinkedList<TrendingInfoBean.NewsData>();
	/**
	 * Stays null until a callback sets it. reload checks for null to choose between making the
	 * first rows and replacing them.
	 */
	private AttentionListAdapter adapter;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview_trends, null, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept for the callbacks, which read it through getContext.
		context = getActivity();
		listView = (RefreshListView) rootView.findViewById(R.id.lv_result);
		listView.setonRefreshListener(new AttentionRefreshListener(this));
		listView.setOnItemClickListener(this);
		// The first load uses the same callback as a reload with no adapter yet.
		loadPage(1, new AttentionRefreshCallback(this));
	}

	private void loadPage(int page, RequestCallBack<String> callback) {
		this.page = page;
		// A new HttpUtils and a new Gson are made on every load. Before the first loadPage,
		// getGson returns null.
		httpUtils = new HttpUtils();
		gson = new Gson();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", Integer.toString(page));
		// Gives this request the cookies in CookieHolder.cookieStore; VedioActivity's requests use
		// the same store.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://appserv.example/SnsController/getPostListOfAttention", params,
				callback);
	}

	/** Page 1 again: it replaces the rows, or makes the first ones when there were none. */
	private void reload() {
		loadPage(1, adapter == null ? new AttentionRefreshCallback(this) : new AttentionReplaceCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the list is refreshing, since the rows may be replaced under the
		// tap.
		if (!RefreshListView.isRefreshing) {
			Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
			// List positions count header views first. With one header, a tap at position 3 opens
			// newsList index 2.
			intent.putExtra("postID", newsList.get(position - listView.getHeaderViewsCount()).ID);
			startActivity(intent);
		}
	}

	/**
	 * Static entry points for code outside the class. refresh starts page 1 again.
	 */
	public static void refresh(AttentionFragment fragment) {
		fragment.reload();
	}

	/**
	 * Asks for the page after the one last requested and appends what comes back.
	 */
	public static void loadNext(AttentionFragment fragment) {
		fragment.loadPage(fragment.page + 1, new AttentionAppendCallback(fragment));
	}

	public static Gson getGson(AttentionFragment fragment) {
		return fragment.gson;
	}

	public static TrendingInfoBean getTrendingInfo(AttentionFragment fragment) {
		return fragment.trendingInfo;
	}

	public static void setTrendingInfo(AttentionFragment fragment, TrendingInfoBean trendingInfo) {
		fragment.trendingInfo = trendingInfo;
	}

	public static List<TrendingInfoBean.NewsData> getNewsList(AttentionFragment fragment) {
		return fragment.newsList;
	}

	public static AttentionListAdapter getAdapter(AttentionFragment fragment) {
		return fragment.adapter;
	}

	public static void setAdapter(AttentionFragment fragment, AttentionListAdapter adapter) {
		fragment.adapter = adapter;
	}

	public static Context getContext(AttentionFragment fragment) {
		return fragment.context;
	}

	public static RefreshListView getListView(AttentionFragment fragment) {
		return fragment.listView;
	}
}
