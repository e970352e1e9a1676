/*
 * Shows the community post list in a staggered grid. Posts are fetched a page at a time by POST
 * with the page number and the shared cookie store, and PostListCallback handles each reply for
 * the page it was sent for. Pull-to-refresh resets to page 1 and reaching the bottom asks for the
 * next page; canLoadMore, loadingMore and isRefreshing gate these requests. The static accessors
 * let the callback reset these flags and fill the adapter. Tapping a post opens its detail screen,
 * and the add button opens PostActivity, whose non-cancelled return triggers a refresh.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.PostBean.TopicData;
import com.example.kulangxiaoyu.views.RefreshableView;
import com.example.kulangxiaoyu.views.StaggeredGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import unnamed.RefreshListener;
import unnamed.ScrollListener;
import unnamed.ItemClickListener;
import unnamed.PostListCallback;
import unnamed.TopicAdapter;
import unnamed.DebugLog;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;

public class WarterFallActivity extends Activity implements RefreshListener, ScrollListener, ItemClickListener ,View.OnClickListener{

	private TopicAdapter adapter;
	private TextView titleView;
	/**
	 * Page most recently requested: it starts at 1, goes back to 1 on refresh, and rises by one
	 * for each bottom-of-list load.
	 */
	int pageIndex = 1;
	private HttpUtils http;
	private Gson gson;
	private RequestParams requestParams;
	private boolean isRefreshing = false;
	/**
	 * Cleared before each next-page request, so repeated onScroll calls at the bottom ask only
	 * once. A refresh, or the callback through setCanLoadMore, sets it again.
	 */
	private boolean canLoadMore = true;
	private StaggeredGridView gridView;
	private View loadingView;
	private RefreshableView refreshView;
	private ImageButton backButton;
	private RelativeLayout headerLayout;
	private ImageButton addButton;
	/**
	 * Starts true and is never changed in this file, so onScroll asks for more pages only after
	 * other code sets it to false.
	 */
	public boolean loadingMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sgv);
		initViews();
		loadPage(pageIndex);
	}
	
	private void initViews(){
		headerLayout = (RelativeLayout)findViewById(R.id.header_layout_rl);
		titleView = (TextView)findViewById(R.id.customto_edittitle);
		titleView.setText("酷友圈");
		backButton = (ImageButton)findViewById(R.id.back_btn_leftup);
		backButton.setOnClickListener(this);
		addButton = (ImageButton)findViewById(R.id.hide_btn_rightup);
		addButton.setBackgroundResource(R.drawable.add_friend);
		addButton.setOnClickListener(this);
		loadingView = findViewById(R.id.loading_include);
		refreshView = (RefreshableView)findViewById(R.id.refreshable_view);
		refreshView.setRefreshListener(this);
		gridView = (StaggeredGridView)findViewById(R.id.grid_view);
		// Static flag on the grid class, cleared here and again in onRefresh before page 1 is
		// loaded.
		StaggeredGridView.loadFinished = false;
		gridView.setFastScrollEnabled(false);
		gridView.setSelector(R.drawable.warter_fall_selector);
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
		adapter = new TopicAdapter(this);
		gridView.setAdapter(adapter);
		http = new HttpUtils();
		gson = new Gson();
		// 为界面设置所需的背景
		applyBackground();
	}
	
	/**
	 * KU keeps the layout's own backgrounds. For m5, the grid gets a bg_ background and the header
	 * an acheve_head_ drawable. Any other code sets activity_shareheath_share_ drawables on the
	 * header and grid, then a bg_ background on the grid. Each name ends in the lowercased theme
	 * code.
	 */
	public void applyBackground() {
		if (MyApplication.getInstance().themeCode.equalsIgnoreCase("KU")) {
			
		}else if (MyApplication.getInstance().themeCode.equalsIgnoreCase("m5")) {
			BackgroundUtils.setBackground(getApplicationContext(), "bg_"+MyApplication.getInstance().themeCode.toLowerCase(), gridView);
			BackgroundUtils.setDrawable(getApplicationContext(), "acheve_head_"+MyApplication.getInstance().themeCode.toLowerCase(),headerLayout);
		}else {
			BackgroundUtils.setDrawable(getApplicationContext(), "activity_shareheath_share_"+MyApplication.getInstance().themeCode.toLowerCase(),headerLayout);
			BackgroundUtils.setDrawable(getApplicationContext(), "activity_shareheath_share_"+MyApplication.getInstance().themeCode.toLowerCase(),gridView);
			BackgroundUtils.setBackground(getApplicationContext(), "bg_"+MyApplication.getInstance().themeCode.toLowerCase(), gridView);
		}
	}
	/**
	 * A fresh RequestParams per call carries only the page number, and the same page number is
	 * handed to the callback.
	 */
	private void loadPage(int pageIndex){
		LogUtils.i("pageindex:" + pageIndex);
		requestParams = new RequestParams();
		requestParams.addBodyParameter("page", Integer.toString(pageIndex));
		http.configCookieStore(CookieHolder.cookieStore);
		http.send(HttpMethod.POST, "https://appserv.example/SnsController/getPostListOfNew", 
				requestParams, new PostListCallback(this, pageIndex));
	}
	
	public static TopicAdapter getAdapter(WarterFallActivity activity){
		return activity.adapter;
	}
	
	public static Gson getGson(WarterFallActivity activity){
		return activity.gson;
	}
	
	public static RefreshableView getRefreshView(
			WarterFallActivity activity){
		return activity.refreshView;
	}
	
	public static boolean isRefreshing(WarterFallActivity activity){
		return activity.isRefreshing;
	}
	
	public static void setRefreshing(WarterFallActivity activity, boolean isRefreshing){
		activity.isRefreshing = isRefreshing;
	}
	
	public static void setCanLoadMore(WarterFallActivity activity, boolean canLoadMore){
		activity.canLoadMore = canLoadMore;
	}
	
	public static View getLoadingView(WarterFallActivity activity){
		return activity.loadingView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reloads from page 1 with isRefreshing set. canLoadMore is reopened so bottom-of-list loads
	 * work again.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		
		StaggeredGridView.loadFinished = false;
		isRefreshing = true;
		canLoadMore = true;
		pageIndex = 1;
		loadPage(pageIndex);
	}

	@Override
	public void onScrollStateChanged(StaggeredGridView view, int scrollState) {
		
	}

	@SuppressLint("NewApi") @Override
	public void onScroll(StaggeredGridView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The end of the list is reached when the last visible position is the last item and the
		// grid cannot scroll further down; for example, first item 10 plus 6 visible equals 16
		// items.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			if (!view.canScrollVertically(1)) {
				LogUtils.i("到底了");
				if (canLoadMore && !loadingMore) {
					canLoadMore = false;
					pageIndex++;
					loadPage(pageIndex);
				}
			}
		}
	}

	@Override
	public void onItemClick(StaggeredGridView view, View itemView, int position,
			long id) {
		DebugLog.log("小明---onItemClick", "点击item了");
		// The clicked post's ID is passed to TopicDetailActivity under the key postID.
		TopicData data = (TopicData)adapter.getItem(position);
		Intent intent = new Intent(WarterFallActivity.this, TopicDetailActivity.class);
		intent.putExtra("postID", data.ID);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从发帖后返回
		if (resultCode != RESULT_CANCELED ) {
			LogUtils.i("RESULT_OK");
			refreshView.startRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn_leftup:
			finish();
			break;
		case R.id.hide_btn_rightup:
			Intent intent = new Intent(getApplicationContext(), PostActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
