/*
 * Lists the lessons and opens one on tap. The adapter, the close listener and the item click
 * listener are separate classes, each built with this activity. The activity gives them the lesson
 * count, the list view and openClassContent.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.kulangxiaoyu.R;

import unnamed.MicroClassroomAdapter;
import unnamed.MicroClassroomCloseListener;
import unnamed.MicroClassroomItemClickListener;

/**
 * The micro classroom: the extra lesson, then one lesson per grade; a tap opens the lesson's
 * questions and answers (ClassContentActivity, whose classId is the row plus one).
 */
public class MicroClassroomActivity extends Activity {

	/** The extra lesson and grades 7 to 9. */
	private static final int CLASS_TYPE_COUNT = 4;

	private ListView listView;
	private ImageButton closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_classroom);
		closeButton = (ImageButton) findViewById(R.id.micro_classroom_close);
		listView = (ListView) findViewById(R.id.micro_classroom_list);
		closeButton.setOnClickListener(new MicroClassroomCloseListener(this));
		listView.setAdapter(new MicroClassroomAdapter(this));
		listView.setOnItemClickListener(new MicroClassroomItemClickListener(this));
	}

	public int getClassTypeCount() {
		return CLASS_TYPE_COUNT;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * The row maps to classId with an offset of one: row 0 opens classId 1 and row 3 opens classId
	 * 4, the last of the four rows.
	 */
	public void openClassContent(int position) {
		Intent intent = new Intent(this, ClassContentActivity.class);
		intent.putExtra("classId", position + 1);
		startActivity(intent);
	}
}
