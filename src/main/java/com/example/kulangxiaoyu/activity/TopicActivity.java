/*
 * Lists one user's posts in a pull-to-refresh list and opens the detail screen of a tapped post.
 * onCreate wires the list and loads page 1. loadPage records the requested page in the page field
 * and posts the request with the shared cookie store. showPage merges each answer into newsList,
 * the list the adapter reads. onLoadMore steps on from the page field, so showPage rolls it back
 * when a later page comes empty, and the next scroll to the end asks for that page again.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalriro.cq.beans.TrendingInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttentionListAdapter;
import unnamed.CookieHolder;
import unnamed.PullRefreshListener;
import unnamed.TopicListCallback;

/**
 * A user's posts ("ID"; the user's own when it is absent), newest first, a page at a time. The
 * title says whose: "isOther" with "Sex" ("1" male) for another user's. Pulled down it loads page 1
 * again, scrolled to the end the next page; a tap opens the post.
 */
public class TopicActivity extends Activity implements PullRefreshListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	private RefreshListView listView;
	/**
	 * The one list the adapter was built on. It is only cleared and refilled in place, so the
	 * adapter keeps seeing it.
	 */
	private List<TrendingInfoBean.NewsData> newsList = new ArrayList<TrendingInfoBean.NewsData>();
	private AttentionListAdapter adapter;
	private String userId;
	/**
	 * The last page asked for; onLoadMore asks for the one after it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		Intent intent = getIntent();
		userId = intent.getStringExtra("ID");
		TextView titleView = (TextView) findViewById(R.id.textview_title);
		if (intent.getBooleanExtra("isOther", false)) {
			titleView.setText("1".equals(intent.getStringExtra("Sex")) ? R.string.title_topic_his
					: R.string.title_topic_her);
		} else {
			titleView.setText(R.string.title_topic_mine);
		}
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbutton_back);
		backButton.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.topic_list);
		adapter = new AttentionListAdapter(this, newsList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadPage(1);
	}

	private void loadPage(int page) {
		// Recorded when the page is asked for, not when it is answered, so onLoadMore steps on
		// from the request in flight.
		this.page = page;
		RequestParams params = new RequestParams();
		// A null ID is sent as an empty value rather than left out.
		params.addBodyParameter("userId", userId == null ? "" : userId);
		params.addBodyParameter("page", Integer.toString(page));
		HttpUtils httpUtils = new HttpUtils();
		// Every request shares CookieHolder's cookie store, so cookies set by earlier requests go
		// with this one.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://appserv.example/SnsController/getPostListOfUser", params,
				new TopicListCallback(this, page));
	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}

	@Override
	public void onLoadMore() {
		loadPage(page + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the list refreshes, because a page-1 answer clears newsList.
		if (!RefreshListView.isRefreshing) {
			Intent intent = new Intent(this, TopicDetailActivity.class);
			// Header rows count in position, so they are taken off to index newsList; with one
			// header, position 1 is newsList.get(0).
			intent.putExtra("postID", newsList.get(position - listView.getHeaderViewsCount()).ID);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbutton_back) {
			finish();
		}
	}

	/** A page came: page 1 takes the place of the posts shown, a later one goes below them. */
	public void showPage(int page, List<TrendingInfoBean.NewsData> posts) {
		if (page == 1) {
			newsList.clear();
		} else if (posts.isEmpty()) {
			// For example, asking for page 3 and getting nothing sets page back to 2, so the next
			// onLoadMore asks for 3 again.
			this.page = page - 1;
		}
		newsList.addAll(posts);
		adapter.notifyDataSetChanged();
	}

	public RefreshListView getListView() {
		return listView;
	}
}
