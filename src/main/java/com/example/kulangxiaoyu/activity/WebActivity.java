/*
 * Opens the URL passed in the "url" extra in a WebView with JavaScript on and a cache-first mode.
 * Navigation events go to WebViewClientImpl, and pause and resume are reported to the analytics
 * agent.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.kulangxiaoyu.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.WebViewClientImpl;

/**
 * WEB显示页面
 */
public class WebActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		// 获得WebView对象
		// 获得配置对象
		WebView webView = (WebView) findViewById(R.id.wv_zalriro);
		WebSettings webSettings = webView.getSettings();
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and goes to the
		// network only when no cached copy exists.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
		webSettings.setJavaScriptEnabled(true);// 可以用JS

		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClientImpl(this));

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
