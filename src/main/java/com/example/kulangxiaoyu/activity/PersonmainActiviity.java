/*
 * Shows another user's profile page. onCreate reads the user's ID, name and icon URL from the
 * intent, binds the views, schedules a PopupDelayRunnable for ten seconds later, sends a POST for
 * the user's social info, and applies the colour theme. The reply goes to UserSnsInfoCallback,
 * which gets this activity and reaches its private views and bean through the static getters and
 * setUserInfo. The topic popup is shown once, on the first window-focus callback. Tapping the
 * avatar opens the photo viewer on the icon URL, and tapping the topic row opens TopicActivity for
 * this user.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.UserInfoBean;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.ImageLoaderUtil;
import unnamed.PopupDelayRunnable;
import unnamed.UserSnsInfoCallback;
import unnamed.PopupTouchInterceptor;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;

public class PersonmainActiviity extends Activity implements
		android.view.View.OnClickListener {
	private CircleImageView headView;
	LinearLayout bgGround;
	RelativeLayout headLayout;
	private TextView titleTextView, followView, locationView, descView,
			likeCountView, followCountView, fanCountView, genderView;
	private LinearLayout topicLayout;
	private String userId, userName;
	private HttpUtils httpUtils;
	private Gson gson;
	private PopupWindow popupWindow;
	private UserInfoBean userInfo;
	private String iconUrl;
	/**
	 * Holds only the icon URL added in onCreate, and is the list handed to the photo viewer.
	 */
	ArrayList<String> urlList = new ArrayList<String>();
	private ImageButton btnBack, btnRight;
	private ImageView coverImg;
	/**
	 * Set in onCreate and cleared by onWindowFocusChanged after the first popup, so later focus
	 * changes do not open it again.
	 */
	private boolean shouldShowPopup;
	public String shared;

	/**
	 * These static accessors let helper classes such as the HTTP callback, the delayed runnable
	 * and the touch interceptor reach private fields. Each is given this activity.
	 */
	public static PopupWindow getPopupWindow(PersonmainActiviity activity) {
		return activity.popupWindow;
	}

	public static void setUserInfo(PersonmainActiviity activity,
			UserInfoBean userInfo) {
		activity.userInfo = userInfo;
	}

	/**
	 * Starts CheckPhotoActivity with the URL list under "urllist" and a fixed "position" of 1.
	 */
	private void showPhotos(ArrayList<String> urls) {

		Intent i = new Intent(this, CheckPhotoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putStringArrayListExtra("urllist", urls);
		i.putExtra("position", 1);
		startActivity(i);
	}

	public static Gson getGson(PersonmainActiviity activity) {
		return activity.gson;
	}

	/**
	 * Must run after setContentView, or every findViewById returns null. Only the avatar gets its
	 * click listener here; the back button and topic row get theirs in initData.
	 */
	private void initViews() {
		bgGround = (LinearLayout) findViewById(R.id.ll_bg_);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		titleTextView = (TextView) findViewById(R.id.textview_title);
		btnBack = (ImageButton) findViewById(R.id.imgbutton_back);
		btnRight = (ImageButton) findViewById(R.id.imgbutton_right);
		headView = (CircleImageView) findViewById(R.id.civ_head);
		headView.setOnClickListener(this);
		coverImg = (ImageView) findViewById(R.id.iv_cover_);
		followView = (TextView) findViewById(R.id.tv_follow_);
		locationView = (TextView) findViewById(R.id.tv_location_);

		genderView = (TextView) findViewById(R.id.tv_sex_);
		descView = (TextView) findViewById(R.id.tv_summary_);
		likeCountView = (TextView) findViewById(R.id.tv_like_);
		followCountView = (TextView) findViewById(R.id.tv_follow);
		fanCountView = (TextView) findViewById(R.id.tv_fans);
		topicLayout = (LinearLayout) findViewById(R.id.ll_topic_);
	}

	public static TextView getFollowView(PersonmainActiviity activity) {
		return activity.followView;
	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		titleTextView.setText(R.string.title_personal_page);
		btnBack.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);
		topicLayout.setOnClickListener(this);
		httpUtils = new HttpUtils();
		gson = new Gson();
		// Shows the avatar from the intent's URL right away, before the network reply arrives.
		ImageLoaderUtil.getInstance().displayImage(iconUrl, headView);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		// The body carries the user ID plus fixed phone type and client version values.
		params.addBodyParameter("phoneType", "1");
		params.addBodyParameter("version", "2.2.1");
		// Uses the shared cookie store from CookieHolder, so this request carries the cookies held
		// there.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		// The response goes to UserSnsInfoCallback, which gets this activity and can fill the views
		// through the static getters and store the bean with setUserInfo.
		httpUtils.send(HttpMethod.POST,
				"https://api.example/SnsController/getUserSnsInfo", params,
				new UserSnsInfoCallback(this));
	}

	public static String getUserName(PersonmainActiviity activity) {
		return activity.userName;
	}

	@SuppressWarnings({ "deprecation", "deprecation" })
	private void showPopup() {
		View popupView = View.inflate(getApplicationContext(),
				R.layout.popup_topic, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// showAtLocation needs a view attached to a window. That is why this runs from
		// onWindowFocusChanged and not from onCreate.
		popupWindow.showAtLocation(titleTextView, Gravity.CENTER, 0, 0);
	}

	public static UserInfoBean getUserInfo(PersonmainActiviity activity) {
		return activity.userInfo;
	}

	public static ImageView getCoverImage(PersonmainActiviity activity) {
		return activity.coverImg;
	}

	/**
	 * @return 性别
	 */
	public static TextView getGenderView(PersonmainActiviity activity) {
		return activity.genderView;
	}

	public static TextView getLocationView(PersonmainActiviity activity) {
		return activity.locationView;
	}

	/**
	 * 获取粉丝人数
	 */
	public static TextView getFanCountView(PersonmainActiviity activity) {
		return activity.fanCountView;
	}

	/**
	 * 获取关注人数
	 */
	public static TextView getFollowCountView(PersonmainActiviity activity) {
		return activity.followCountView;
	}

	/**
	 * 获取赞次数
	 */
	public static TextView getLikeCountView(PersonmainActiviity activity) {
		return activity.likeCountView;
	}

	/**
	 * 说说我
	 */
	public static TextView getDescView(PersonmainActiviity activity) {
		return activity.descView;
	}

	/**
	 * A themeCode of "KU", in any case, keeps the layout's defaults. "M5" sets a drawable named
	 * bg_m5 on the page background. Any other code, say "ab", sets the bitmap
	 * activity_shareheath_share_ab on both the header and the background. Every non-KU theme
	 * colours the three count views with red_f_ plus the lower-case code, e.g. red_f_m5.
	 */
	public void applyTheme() {
		if (!MyApplication.getInstance().themeCode.equalsIgnoreCase("KU")) {
			if (MyApplication.getInstance().themeCode.equalsIgnoreCase("M5")) {
				BackgroundUtils.setBackgroundDrawable(
						getApplicationContext(),
						"bg_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), bgGround);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), likeCountView);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), followCountView);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), fanCountView);
			} else {
				BackgroundUtils.setBackgroundBitmap(
						getApplicationContext(),
						"activity_shareheath_share_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), headLayout);
				BackgroundUtils.setBackgroundBitmap(
						getApplicationContext(),
						"activity_shareheath_share_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), bgGround);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), likeCountView);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), followCountView);
				BackgroundUtils.setTextColor(
						getApplicationContext(),
						"red_f_"
								+ MyApplication.getInstance().themeCode
										.toLowerCase(), fanCountView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but the three IDs differ, so one click matches at most one
		// branch.
		if ((v.getId() == R.id.civ_head)) {
			showPhotos(urlList);
		}

		if (v.getId() == R.id.imgbutton_back) {
			finish();
		}
		if (v.getId() == R.id.ll_topic_) {
			// The user's sex, from userInfo once setUserInfo has set it, picks the list's title.
			Intent i = new Intent(getApplicationContext(), TopicActivity.class);

			i.putExtra("isOther", true);
			// userInfo stays null until the callback stores the bean, so a tap before the reply
			// sends a null "Sex".
			i.putExtra("Sex", userInfo == null ? null : userInfo.errDesc.Sex);
			i.putExtra("ID", userId);
			i.putExtra("UserName", userName);
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_);

		Intent i = getIntent();
		userId = i.getStringExtra("ID");
		userName = i.getStringExtra("UserName");
		iconUrl = i.getStringExtra("Icon");
		// The icon URL becomes the avatar viewer's only entry.
		urlList.add(iconUrl);
		initViews();
		shouldShowPopup = true;
		// After ten seconds the runnable runs with this activity; through getPopupWindow it can
		// reach the popup shown on first focus.
		new Handler().postDelayed(new PopupDelayRunnable(this), 10000L);

		// initData uses the views bound by initViews, and applyTheme needs bgGround and the count
		// views, so this order is required.
		initData();
		applyTheme();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with MobclickAgent.onResume so Umeng analytics can time the page session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// This acts on the first focus callback whether hasFocus is true or false.
		if (shouldShowPopup) {
			showPopup();
			shouldShowPopup = false;
		}
	}
}
