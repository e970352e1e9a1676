package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.kulangxiaoyu.R;

/**
 * The launcher's first screen: shows the splash while the app starts.
 */
public class WelcomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
	}
}
