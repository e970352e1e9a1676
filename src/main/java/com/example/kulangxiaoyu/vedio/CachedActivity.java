/*
 * Lists the videos the download manager has finished downloading. A tap opens PlayerActivity,
 * which plays the local copy. The list is read once in onCreate and is exposed through
 * getDownloadList for the adapter.
 */
package com.example.kulangxiaoyu.vedio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.kulangxiaoyu.R;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedVideoAdapter;

/**
 * The downloaded videos (the Youku player's cached screen, named by PlayerConfiguration); a tap
 * plays the downloaded copy.
 */
public class CachedActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cached);
		// Copies the manager's map values into a list so that positions stay fixed while the
		// screen is open. The order is whatever the map iterates in.
		downloadList = new ArrayList<DownloadInfo>(DownloadManager.getInstance().getDownloadedData().values());
		listView = (ListView) findViewById(R.id.cached_list);
		listView.setAdapter(new CachedVideoAdapter(this, this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PlayerActivity.class);
		// The download's taskId goes in as "vid". With isFromLocal set, PlayerActivity plays it
		// with playLocalVideo.
		intent.putExtra("vid", downloadList.get(position).taskId);
		intent.putExtra("title", downloadList.get(position).title);
		intent.putExtra("isFromLocal", true);
		startActivity(intent);
	}

	public static List<DownloadInfo> getDownloadList(CachedActivity activity) {
		return activity.downloadList;
	}
}
