/*
 * Lists the videos that are still downloading. CachingHandler is handed to the adapter and is
 * messaged on every resume. loadDownloads takes a fresh snapshot of the manager's downloading map.
 * The adapter and handler reach the list, the adapter and the manager through the static
 * accessors.
 */
package com.example.kulangxiaoyu.vedio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.example.kulangxiaoyu.R;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachingAdapter;
import unnamed.CachingHandler;

/**
 * The videos being downloaded (the Youku player's caching screen, named by PlayerConfiguration),
 * each with pause/resume and delete.
 */
public class CachingActivity extends Activity {

	/**
	 * The download manager's single instance, shared with the adapter through getDownloadManager.
	 */
	private DownloadManager downloadManager;
	private List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
	private CachingAdapter adapter;
	private CachingHandler handler;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caching);
		downloadManager = DownloadManager.getInstance();
		handler = new CachingHandler(this);
		listView = (ListView) findViewById(R.id.caching_list);
		// Loads before the adapter is made, so the list is ready when the adapter first reads it.
		loadDownloads();
		adapter = new CachingAdapter(this, this, handler);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// downloads go on while the screen is away: reload them
		handler.sendEmptyMessage(0);
	}

	private void loadDownloads() {
		// Replaces the list object rather than changing it. Anything holding the old list must
		// fetch it again through getDownloadList.
		downloadList = new ArrayList<DownloadInfo>(downloadManager.getDownloadingData().values());
	}

	public static void loadDownloads(CachingActivity activity) {
		activity.loadDownloads();
	}

	public static List<DownloadInfo> getDownloadList(CachingActivity activity) {
		return activity.downloadList;
	}

	public static CachingAdapter getAdapter(CachingActivity activity) {
		return activity.adapter;
	}

	public static DownloadManager getDownloadManager(CachingActivity activity) {
		return activity.downloadManager;
	}
}
