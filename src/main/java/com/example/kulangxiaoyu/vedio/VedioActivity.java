/*
 * Runs the training-video screen. One HttpUtils with the shared cookie store carries every
 * request: the category list, video pages, and a play count for each play. Category, sort and page
 * are kept in fields that the listener classes change through the static setters before calling
 * loadVedios. The public fields and static accessors are how the callbacks and listeners reach the
 * beans, lists, views and dialog.
 */
package com.example.kulangxiaoyu.vedio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.youku.service.download.DownloadManager;
import com.zalriro.cq.beans.VedioBean;
import com.zalriro.cq.beans.VedioListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.ConfirmDialog;
import unnamed.CookieHolder;
import unnamed.EndlessScrollListener;
import unnamed.IgnoreResponseCallback;
import unnamed.NoOpTouchListener;
import unnamed.PlayItemClickListener;
import unnamed.PositionCallback;
import unnamed.TabCheckedListener;
import unnamed.VedioCallback;
import unnamed.VedioGridAdapter;
import unnamed.VedioItemClickListener;
import unnamed.VedioListCallback;
import unnamed.VedioTouchListener;

/**
 * Training videos: the categories on the left (row 0 is all of them), a grid of the category's
 * videos sorted by the hot or latest tab, loaded a page at a time as the grid reaches its end.
 * A tap plays the video on Wi-Fi; on other networks it is queued for download first.
 */
public class VedioActivity extends Activity {

	public Gson gson;
	public VedioBean vedioBean;
	/**
	 * The videos shown in the grid, across every page loaded so far. playVideo and downloadVideo
	 * index into it by grid position.
	 */
	public List<VedioBean.VedioData> vedioData = new ArrayList<VedioBean.VedioData>();
	public VedioListBean listBean;
	public List<VedioListBean.VedioListData> listData = new ArrayList<VedioListBean.VedioListData>();
	public GridView gridView;
	public ListView listView;
	public View selectedView;

	private Context context;
	private HttpUtils http;
	private ProgressDialog progressDialog;
	private VedioGridAdapter videoAdapter;
	private RadioGroup sortGroup;
	private RadioButton hotButton;
	private RadioButton lastButton;
	private ImageButton backButton;
	/**
	 * The page loadVedios will request. Listeners set it through setPageIndex: 1 for a new
	 * category or sort, or higher for the next page.
	 */
	private int pageIndex = 1;
	/**
	 * Starts as "hot" to match the tab that onCreate checks.
	 */
	private String sort = "hot";
	/**
	 * Sent as "type"; "0" asks for every category.
	 */
	private String category = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio);
		context = this;
		gson = new Gson();
		http = new HttpUtils();
		http.configCookieStore(CookieHolder.cookieStore);
		backButton = (ImageButton) findViewById(R.id.vedio_back);
		listView = (ListView) findViewById(R.id.vedio_type_list);
		gridView = (GridView) findViewById(R.id.vedio_grid);
		sortGroup = (RadioGroup) findViewById(R.id.vedio_sort_group);
		hotButton = (RadioButton) findViewById(R.id.vedio_hot);
		lastButton = (RadioButton) findViewById(R.id.vedio_last);
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new VedioItemClickListener(this));
		listView.setOnTouchListener(new NoOpTouchListener(this));
		gridView.setOnItemClickListener(new PlayItemClickListener(this));
		gridView.setOnScrollListener(new EndlessScrollListener(this));
		gridView.setOnTouchListener(new VedioTouchListener(this));
		sortGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		// An indeterminate dialog the user can cancel. It is shown before the first requests; the
		// callbacks reach it through getProgressDialog.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.vedio_loading), true, true);
		loadVedioList();
		// checking the hot tab styles the tabs and loads the first page (the button, not
		// RadioGroup.check, which tells the listener twice)
		hotButton.setChecked(true);
	}

	/** The categories. */
	private void loadVedioList() {
		http.send(HttpMethod.POST, "https://appserv.example/VedioController/getVedioType", new RequestParams(),
				new VedioListCallback(this));
	}

	/** Page pageIndex of the category's videos in the current sort; page 1 starts a new grid. */
	public void loadVedios() {
		// Only page 1 clears the old videos, so a new category or sort starts empty while later
		// pages add to what is there.
		if (pageIndex == 1) {
			vedioData.clear();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", category);
		params.addBodyParameter("sort", sort);
		params.addBodyParameter("page", Integer.toString(pageIndex));
		http.send(HttpMethod.POST, "https://appserv.example/VedioController/getVedioList", params,
				new VedioCallback(this));
	}

	private void playVideo(int position) {
		VedioBean.VedioData video = vedioData.get(position);
		// the server counts the play (the hot sort)
		RequestParams params = new RequestParams();
		// The server's ID counts the play, while Vid is what the player receives.
		params.addBodyParameter("ID", video.ID);
		http.send(HttpMethod.POST, "https://appserv.example/VedioController/addPlayTimes", params,
				new IgnoreResponseCallback(this));
		Intent intent = new Intent(this, PlayerActivity.class);
		intent.putExtra("vid", video.Vid);
		intent.putExtra("title", video.Name);
		startActivity(intent);
	}

	private void downloadVideo(int position) {
		VedioBean.VedioData video = vedioData.get(position);
		// Downloads are keyed by Vid and titled with the video name, the same values playVideo
		// passes.
		DownloadManager.getInstance().createDownload(video.Vid, video.Name);
		// off Wi-Fi the video is cached; it still plays now if the user confirms
		new ConfirmDialog(this, getString(R.string.vedio_no_wifi_title), getString(R.string.vedio_no_wifi_message),
				new PositionCallback(this, position)).show();
	}

	public static void playVideo(VedioActivity activity, int position) {
		activity.playVideo(position);
	}

	public static void downloadVideo(VedioActivity activity, int position) {
		activity.downloadVideo(position);
	}

	public static int getPageIndex(VedioActivity activity) {
		return activity.pageIndex;
	}

	public static void setPageIndex(VedioActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static void setSort(VedioActivity activity, String sort) {
		activity.sort = sort;
	}

	public static void setCategory(VedioActivity activity, String category) {
		activity.category = category;
	}

	public static VedioGridAdapter getVideoAdapter(VedioActivity activity) {
		return activity.videoAdapter;
	}

	public static void setVideoAdapter(VedioActivity activity, VedioGridAdapter adapter) {
		activity.videoAdapter = adapter;
	}

	public static ProgressDialog getProgressDialog(VedioActivity activity) {
		return activity.progressDialog;
	}

	public static RadioButton getHotButton(VedioActivity activity) {
		return activity.hotButton;
	}

	public static RadioButton getLastButton(VedioActivity activity) {
		return activity.lastButton;
	}

	public static Context getContext(VedioActivity activity) {
		return activity.context;
	}
}
