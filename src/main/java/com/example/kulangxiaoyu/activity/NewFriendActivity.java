/*
 * Searches users by name and follows one on tap. Each text change cancels the previous timer and,
 * if the trimmed text is not empty, schedules a NewFriendSearchTimerTask with that text half a
 * second later. The getters, the setters and startSearch give the timer task and
 * NewFriendSearchHandler the dialog, Gson, HTTP client, request parameters, result and adapter. A
 * pull down schedules the same search with no delay. A tap sends an addFriend request with the
 * found user's ID through the shared cookie store.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.SearchFriendBean;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Timer;

import unnamed.AddFriendCallback;
import unnamed.CookieHolder;
import unnamed.FriendListAdapter;
import unnamed.NewFriendRefreshTask;
import unnamed.NewFriendSearchHandler;
import unnamed.NewFriendSearchTimerTask;
import unnamed.NewFriendTouchListener;
import unnamed.PullRefreshListener;

/**
 * Finding new friends: typing a name searches for the users whose name holds it (half a second
 * after the last key, so a word typed fast is one search), and a tap on one found follows them.
 * Pulled down, the list searches again.
 */
public class NewFriendActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener,
		PullRefreshListener, View.OnClickListener {

	private EditText searchEdit;
	private RefreshListView listView;
	private ProgressDialog loadingDialog;
	private Gson gson = new Gson();
	private SearchFriendBean searchResult;
	private FriendListAdapter friendAdapter;
	private HttpUtils httpUtils;
	private RequestParams requestParams;
	private NewFriendSearchHandler searchHandler;
	/**
	 * At most one search waits at a time: each schedule cancels the previous timer first, and a
	 * cancelled Timer cannot be used again, so a new one is made each time.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friend);
		((TextView) findViewById(R.id.textview_title)).setText(R.string.title_new_friend);
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbutton_back);
		backButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.new_friend_search);
		searchEdit.addTextChangedListener(this);
		listView = (RefreshListView) findViewById(R.id.new_friend_list);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new NewFriendTouchListener(this));
		httpUtils = new HttpUtils();
		searchHandler = new NewFriendSearchHandler(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every key restarts the 500 ms wait: typing "ab" quickly cancels the search for "a", and
		// only "ab" is searched.
		scheduleSearch(500L);
	}

	private void scheduleSearch(long delay) {
		if (timer != null) {
			timer.cancel();
		}
		// The text is read now and handed to the task, so a later edit does not change a search
		// already scheduled.
		String text = searchEdit.getText().toString().trim();
		// Empty or blank text cancels any waiting search and schedules none, so the list keeps its
		// last results.
		if (text.length() > 0) {
			timer = new Timer();
			timer.schedule(new NewFriendSearchTimerTask(this, text), delay);
		}
	}

	/** A search goes out: the loading dialog shows and the request starts afresh. */
	public void startSearch() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
		}
		loadingDialog.show();
		// New parameters each time, so no body value from an earlier search is carried over.
		requestParams = new RequestParams();
	}

	@Override
	public void onRefresh() {
		// Zero delay on the same path as typing; with an empty field the pull starts no search.
		scheduleSearch(0L);
		new Handler().postDelayed(new NewFriendRefreshTask(this), 1000L);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted to reach the adapter's index: with one header, list position
		// 1 is the adapter's item 0.
		SearchFriendBean.FriendslistData friend = (SearchFriendBean.FriendslistData) friendAdapter
				.getItem(position - listView.getHeaderViewsCount());
		RequestParams params = new RequestParams();
		params.addBodyParameter("friendID", friend.ID);
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://api.service.example/SnsController/addFriend", params,
				new AddFriendCallback(this, friend.UserName));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbutton_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a search still waiting, so it cannot start after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public ProgressDialog getLoadingDialog() {
		return loadingDialog;
	}

	public Gson getGson() {
		return gson;
	}

	public SearchFriendBean getSearchResult() {
		return searchResult;
	}

	public void setSearchResult(SearchFriendBean searchResult) {
		this.searchResult = searchResult;
	}

	public FriendListAdapter getFriendAdapter() {
		return friendAdapter;
	}

	public void setFriendAdapter(FriendListAdapter friendAdapter) {
		this.friendAdapter = friendAdapter;
	}

	public RefreshListView getListView() {
		return listView;
	}

	public HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public RequestParams getRequestParams() {
		return requestParams;
	}

	public NewFriendSearchHandler getSearchHandler() {
		return searchHandler;
	}
}
