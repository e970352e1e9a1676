/*
 * Waits on a Handler tied to the main thread, then starts the login screen and finishes itself, so
 * Back from login does not come back here.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.kulangxiaoyu.R;

/**
 * The launcher's first screen: shows the splash for two seconds, then goes on to the login
 * screen, which logs in again by itself where a login was saved.
 */
public class WelcomActivity extends Activity implements Runnable {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		handler.postDelayed(this, 2000);
	}

	@Override
	public void run() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending run stops a splash that closed early from still opening the login
		// screen later.
		handler.removeCallbacks(this);
	}
}
