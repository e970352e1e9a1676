/*
 * Shows a paged list of sport news fetched from the server and opens a tapped item in WebActivity.
 * Loading posts the current page number with a shared cookie store, and a SportNewsCallback built
 * with this activity receives the reply. Static setters let other classes replace the adapter or
 * reset page, and the public ids list holds the item ids the click handler reads.
 * Pull-to-load-more advances page and reloads, while refresh defers SportGuideRefreshTask by one
 * second. A full-screen popup is shown once, on the first window focus change.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundUtils;
import unnamed.CookieHolder;
import unnamed.PullRefreshListener;
import unnamed.SportGuideAdapter;
import unnamed.SportGuidePopupTouchListener;
import unnamed.SportGuideRefreshTask;
import unnamed.SportNewsCallback;

public class SportGuideActivity extends Activity implements PullRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RefreshListView listView;
	private SportGuideAdapter adapter;
	private HttpUtils http;
	private String selectedId;
	RelativeLayout headerLayout;
	private PopupWindow popup;
	ImageButton backButton;
	ImageButton rightButton;
	TextView titleText;
	private Gson gson;
	
	private String languageCode;
	private MyApplication app;
	/**
	 * Cleared after the first window focus change, so the popup appears only once per activity
	 * instance.
	 */
	private boolean firstLaunch = true;
	public static Gson getGson(SportGuideActivity sport) {
		return sport.gson;
	}

	public static void setAdapter(SportGuideActivity sport, SportGuideAdapter ad) {
		sport.adapter = ad;
	}

	public static void setPage(SportGuideActivity sport, int page) {
		sport.page = page;
	}

	public static SportGuideAdapter getAdapter(SportGuideActivity sport) {
		return sport.adapter;
	}

	public static RefreshListView getListView(SportGuideActivity activity) {
		return activity.listView;
	}

	public static PopupWindow getPopup(SportGuideActivity activity) {
		return activity.popup;
	}

	private void showPopupWindow() {
		View view = View.inflate(getApplicationContext(),
				R.layout.blank_popup_layout, null);
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popup.setTouchable(true);
		popup.setTouchInterceptor(new SportGuidePopupTouchListener(this));
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(titleText, Gravity.CENTER, 0, 0);
	}

	/**
	 * Starts at 1, and onLoadMore increments it before loading, so the first load-more asks for
	 * page 2.
	 */
	private int page = 1;
	public List<String> ids = new ArrayList<String>();

	@Override
	public void onLoadMore() {
		page++;
		loadNews();
	}

	@Override
	public void onRefresh() {
		// The refresh work runs one second later on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new SportGuideRefreshTask(this), 1000L);
	}



	public void loadNews() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", Integer.toString(page));
		// Attaches the shared CookieHolder store so the request carries the cookies kept there.
		http.configCookieStore(CookieHolder.cookieStore);
		http.send(HttpMethod.POST, "https://appserv.sportapp.example/SnsController/getSportNewsList", params,
				new SportNewsCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_guide);
		app = MyApplication.getInstance();
		languageCode = MyApplication.themeCode.toLowerCase();
		http = new HttpUtils();
		gson = new Gson();

		// Only themes other than "ku" replace the header background, using "head_bg_" plus the
		// lowercased code.
		if (!languageCode.equalsIgnoreCase("ku")) {
			headerLayout = (RelativeLayout) findViewById(R.id.abs_header);
			BackgroundUtils.applyHeadBackground(app, "head_bg_"
					+ languageCode, headerLayout);
		}
		rightButton = (ImageButton) findViewById(R.id.switch_theme);
		rightButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.switch_btn);
		backButton.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.sport_guide_list);
		// The refresh and click listeners are attached before the first loadNews call.
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadNews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the ids index: tapping position 3 reads ids.get(2).
		selectedId = ids.get(position - 1);
		LogUtils.i("===============iDString============" + selectedId);
		// Navigation is skipped while the static RefreshListView.isRefreshing flag is set, though
		// selectedId is still updated.
		if (!RefreshListView.isRefreshing) {
			String url = "https://appserv.sportapp.example/SnsController/getSportNewsByID?ID="
					+ selectedId;
			Intent intent = new Intent(getApplicationContext(),
					WebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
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
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	    // A PopupWindow needs the activity window attached, which it is by the first focus change
	    // but not yet in onCreate. The popup is shown whatever the value of hasFocus.
	    if(firstLaunch){
	        showPopupWindow();
		      firstLaunch=false;
	    }
	}

}
