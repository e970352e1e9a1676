/*
 * Full-screen photo viewer. The calling intent supplies the image URLs ("urllist") and the
 * starting index ("position"). A PhotoPagerAdapter built on this activity serves the pages, and a
 * PhotoPageListener reacts to page changes. The counter shows the one-based page over the total,
 * and static accessors hand helper classes the counter and the current photo view.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.views.HackyViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PhotoLoader;
import unnamed.PhotoPageListener;
import unnamed.PhotoPagerAdapter;

public class CheckPhotoActivity extends Activity {

	public ArrayList<String> urlList = new ArrayList<String>();

	private HackyViewPager photoPager;

	private ImageView photoView;
	private BitmapUtils bitmapUtils ;
	private TextView pageCounter;

	public PhotoLoader photoLoader;

	public static TextView getPageCounter(CheckPhotoActivity activity) {
		return activity.pageCounter;
	}


	public static ImageView getPhotoView(CheckPhotoActivity activity) {
		return activity.photoView;
	}

	public static void setPhotoView(CheckPhotoActivity activity,
			ImageView photoView) {
		activity.photoView = photoView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkphoto);
bitmapUtils = new BitmapUtils(this);
		Intent intent = getIntent();

		// The list from the intent replaces this one, so the clear only empties the initial list.
		this.urlList.clear();
		this.urlList = intent.getStringArrayListExtra("urllist");
		LogUtils.i("=====================" + this.urlList.size());
		Iterator iterator = this.urlList.iterator();
		while (iterator.hasNext())
			LogUtils.i("=====================" + iterator.next());
		int position = intent.getIntExtra("position", 0);
		LogUtils.i("=====================" + position);

		PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this);
		this.pageCounter = ((TextView) findViewById(R.id.tv_pagenum));

		// A single photo always shows "1/1"; otherwise position 2 of 5 shows "3/5".
		if (this.urlList.size() == 1) {
			this.pageCounter.setText("1/" + this.urlList.size());
		} else {
			this.pageCounter
					.setText(position + 1 + "/" + this.urlList.size());
		}
		this.photoPager = ((HackyViewPager) findViewById(R.id.activity_full_screen_view_pager));
		this.photoPager.setAdapter(pagerAdapter);
		this.photoPager.setOnPageChangeListener(new PhotoPageListener(this));
		this.photoPager.setCurrentItem(position, true);

	}

	/**
	 * Umeng analytics is paused and resumed with the activity so it can time the session.
	 */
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
