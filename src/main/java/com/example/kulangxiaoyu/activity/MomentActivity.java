/*
 * Loads the posts of followed users from the server and shows them in a pull-to-refresh list.
 * loadMoments shows a shared loading dialog, schedules MomentDismissTask ten seconds later and
 * posts the request with the shared cookie store. The result goes to MomentLoadCallback, which
 * gets this activity; the getters and setMomentAdapter give it the dialog, list and adapter.
 * Pulling down runs the same load plus a MomentRefreshTask one second later. onDestroy drops every
 * pending task and closes the dialog.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.MomentBean.MomentData;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import unnamed.CookieHolder;
import unnamed.MomentAdapter;
import unnamed.MomentDismissTask;
import unnamed.MomentLoadCallback;
import unnamed.MomentRefreshTask;
import unnamed.MomentTouchListener;
import unnamed.PullRefreshListener;

/**
 * The moments: the posts of the users that the user follows, newest first (MomentLoadCallback
 * turns the server's oldest-first list round). Pulled down, the list loads again; a tap opens the
 * post. A loading dialog shows while the list loads, for 10 seconds at most.
 */
public class MomentActivity extends Activity implements PullRefreshListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	private RefreshListView listView;
	private MomentAdapter momentAdapter;
	private ProgressDialog loadingDialog;
	private HttpUtils httpUtils;
	/**
	 * Carries both delayed tasks; onDestroy clears it so that neither runs after the screen is
	 * gone.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moment);
		((TextView) findViewById(R.id.textview_title)).setText(R.string.title_moment);
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbutton_back);
		backButton.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.moment_list);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new MomentTouchListener(this));
		httpUtils = new HttpUtils();
		loadMoments();
	}

	private void loadMoments() {
		// The dialog is made once and reused by every load.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
		}
		loadingDialog.show();
		handler.postDelayed(new MomentDismissTask(this), 10000L);
		// Set before every send, so each request uses the shared cookie store as it is at that
		// moment.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://appserv.example/SnsController/getMomentList", new RequestParams(),
				new MomentLoadCallback(this, new Gson()));
	}

	@Override
	public void onRefresh() {
		loadMoments();
		handler.postDelayed(new MomentRefreshTask(this), 1000L);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps during a refresh are ignored; the flag is a static field of RefreshListView, shared
		// by every such list.
		if (!RefreshListView.isRefreshing) {
			// The list's header rows come before the adapter's items, so their count is
			// subtracted: with one header, list position 1 is adapter item 0.
			MomentData moment = (MomentData) momentAdapter.getItem(position - listView.getHeaderViewsCount());
			Intent intent = new Intent(this, TopicDetailActivity.class);
			intent.putExtra("postID", moment.ID);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbutton_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every callback and message queued on this handler.
		handler.removeCallbacksAndMessages(null);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	public ProgressDialog getLoadingDialog() {
		return loadingDialog;
	}

	public MomentAdapter getMomentAdapter() {
		return momentAdapter;
	}

	public void setMomentAdapter(MomentAdapter momentAdapter) {
		this.momentAdapter = momentAdapter;
	}

	public RefreshListView getListView() {
		return listView;
	}
}
