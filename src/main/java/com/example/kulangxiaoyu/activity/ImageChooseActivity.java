/*
 * Builds a newest-first list of picture paths from two public directories and lets the user pick
 * from a grid. onCreate fills images by scanning DCIM and Pictures one folder level deep, sorts
 * the paths by modification time, and passes images and chosen to the adapter, which shares both
 * lists. In single mode a tap ends the screen at once. Otherwise taps toggle paths in chosen up to
 * maxCount, and the done button copies them into the application's pending items before returning.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ImageChooseAdapter;
import unnamed.PendingItem;

/**
 * The album: the pictures (JPEG, PNG) in DCIM and Pictures and the folders right under them, newest
 * first. For the profile ("classtype" PersonaldataActivity) a tap picks one picture: result 88
 * with its path in "pictureURI". For a post, taps choose up to "can_add_image_size" pictures and
 * the done button adds them to the pictures waiting to be posted (MyApplication.pendingItems):
 * result OK with the first one's file as the data.
 */
public class ImageChooseActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Result code for the single-picture case, so the caller can tell it apart from RESULT_OK.
	 */
	public static final int RESULT_PICTURE = 88;

	private List<String> images = new ArrayList<String>();
	/**
	 * Holds the chosen paths in tap order, without duplicates and at most maxCount long; the
	 * adapter holds this same list, so changes show after notifyDataSetChanged.
	 */
	private List<String> chosen = new ArrayList<String>();
	private ImageChooseAdapter adapter;
	private boolean single;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_choose);
		Intent intent = getIntent();
		single = "PersonaldataActivity".equals(intent.getStringExtra("classtype"));
		// Nine when the extra is absent; with zero, every tap in multi mode only shows the limit
		// message.
		maxCount = intent.getIntExtra("can_add_image_size", 9);
		((TextView) findViewById(R.id.textview_title)).setText(R.string.title_image_choose);
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbutton_back);
		backButton.setOnClickListener(this);
		ImageButton doneButton = (ImageButton) findViewById(R.id.imgbutton_right);
		doneButton.setVisibility(single ? View.GONE : View.VISIBLE);
		doneButton.setOnClickListener(this);
		// true lets the scan enter the folders directly inside each directory, but the recursive
		// call passes false, so deeper folders are skipped: DCIM/Camera/x.jpg is found,
		// DCIM/Camera/Old/y.jpg is not.
		findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), true);
		findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), true);
		Collections.sort(images, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Comparing b before a gives descending order, newest first; lastModified returns
				// 0 for a file that no longer exists, which sends it to the end.
				return Long.compare(new File(b).lastModified(), new File(a).lastModified());
			}
		});
		GridView grid = (GridView) findViewById(R.id.image_choose_grid);
		adapter = new ImageChooseAdapter(this, images, chosen);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	private void findImages(File dir, boolean withFolders) {
		File[] files = dir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, so that source
		// simply adds nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lower-casing makes the extension test ignore case, so IMG.JPG also counts.
			String name = file.getName().toLowerCase();
			if (file.isDirectory() && withFolders) {
				findImages(file, false);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				images.add(file.getPath());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position);
		if (single) {
			setResult(RESULT_PICTURE, new Intent().putExtra("pictureURI", path));
			finish();
		} else if (chosen.contains(path)) {
			chosen.remove(path);
			adapter.notifyDataSetChanged();
		} else if (chosen.size() < maxCount) {
			chosen.add(path);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, getString(R.string.image_choose_at_most, maxCount), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbutton_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.imgbutton_right:
			if (chosen.isEmpty()) {
				setResult(RESULT_CANCELED);
			} else {
				MyApplication app = (MyApplication) getApplication();
				for (String path : chosen) {
					PendingItem item = new PendingItem();
					item.imagePath = path;
					item.isImage = true;
					app.pendingItems.add(item);
				}
				// Only the first chosen file goes back as the result data; the others reach the
				// caller only through pendingItems.
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(chosen.get(0)))));
			}
			finish();
			break;
		}
	}
}
