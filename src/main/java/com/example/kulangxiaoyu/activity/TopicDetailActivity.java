/*
 * Shows one social post in full, with its author, text, images, like and response counts and the
 * response list, and lets the user like it or post a comment. onCreate builds the views, then
 * sends a POST for the post by the "postID" intent extra, and PostDetailCallback is given this
 * activity so it can reach bindPostDetail and the other static accessors at the end. Likes and
 * comments go through sendResponse, which reuses the same HttpUtils and cookie store. A
 * full-screen popup is shown on the first window focus and again before each response request. The
 * static helpers expose private members to those callback classes.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.zalriro.cq.beans.PostDetailBean;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.example.kulangxiaoyu.views.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import unnamed.ImageLoaderUtil;
import unnamed.PopupTouchInterceptor;
import unnamed.PhotoItemClickListener;
import unnamed.PostDetailCallback;
import unnamed.AddResponseCallback;
import unnamed.HideKeyboardTouchListener;
import unnamed.PhotoGridAdapter;
import unnamed.ResponseListAdapter;
import unnamed.TopicAdapter;
import unnamed.DensityUtil;
import unnamed.DebugLog;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;

public class TopicDetailActivity extends Activity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private ImageButton backButton;
	private ImageButton moreButton;
	private ListView responseListView;
	public PostDetailBean postDetail;
	private ArrayList<String> imageList;
	private TextView titleView;
	private CircleImageView avatarView;
	private TextView nameView;
	private TextView positionView;
	private TextView timeView;
	private TextView contentView;
	private TextView likeView;
	private TextView responseCountView;
	private RelativeLayout replyLayout;
	private NoScrollGridView gridView;
	private PhotoGridAdapter photoAdapter;
	private HttpUtils httpUtils;
	private String postId;
	private String userId;
	private String userName;
	private String userIcon;
	private EditText inputEdit;
	private ImageButton sendButton;
	private String replyTarget;
	private ResponseListAdapter responseAdapter;
	private int screenWidth;
	private ImageView singleImageView;
	LinearLayout contentLayout;
	RelativeLayout headerLayout;
	/**
	 * Starts true so the popup is shown only on the first focus change. Later focus changes, such
	 * as returning from the photo viewer, do not show it again.
	 */
	private boolean popupPending = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be the "postID" string. A missing extra leaves postId null, and that null
		// is what gets sent as the request parameter.
		setContentView(R.layout.resonseview);
		postId = getIntent().getStringExtra("postID");
		// The list must exist before initViews, because PhotoGridAdapter is built over this same
		// list object. bindPostDetail later fills it in place and calls notifyDataSetChanged.
		imageList = new ArrayList<String>();
		// Views must be found before the request goes out and before applyThemeBackgrounds runs,
		// since both use these fields. loadPostDetail also creates the httpUtils that sendResponse
		// needs later.
		initViews();
		loadPostDetail();
		applyThemeBackgrounds();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// showAtLocation needs the window behind titleView to be attached. Window focus is the
		// first reliable point for that, so the popup is shown here rather than in onCreate.
		if (popupPending) {
			showPopupWindow();
			popupPending = false;
		}
	}

	// 更换背景
	public void applyThemeBackgrounds() {
		// Nothing changes for the "KU" model (any letter case). For any other model, resource
		// names get the lowercased model as a suffix; for "M5" these are
		// "activity_shareheath_share_m5", "bg_m5", and also "etbg_m5" and "send_m5" for the input
		// box and send button.
		if (MyApplication.getInstance().deviceModel.equalsIgnoreCase("KU") == false) {

			BackgroundUtils.applyStyleByName(getApplicationContext(),
					"activity_shareheath_share_"
							+ MyApplication.getInstance().deviceModel.toLowerCase(), headerLayout);
			BackgroundUtils.applyStyleByName(getApplicationContext(),
					"activity_shareheath_share_"
							+ MyApplication.getInstance().deviceModel.toLowerCase(), contentLayout);
			BackgroundUtils.setBackgroundByName(getApplicationContext(), "bg_"
					+ MyApplication.getInstance().deviceModel.toLowerCase(), contentLayout);
			if (MyApplication.getInstance().deviceModel
					.equalsIgnoreCase("M5")) {
				BackgroundUtils.setBackgroundByName(
						getApplicationContext(),
						"etbg_" + MyApplication.getInstance().deviceModel
								.toLowerCase(), inputEdit);
				BackgroundUtils.setImageByName(
						getApplicationContext(),
						"send_" + MyApplication.getInstance().deviceModel
								.toLowerCase(), sendButton);
			}

		}
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.shareheath_main_laytout);
		headerLayout = (RelativeLayout) findViewById(R.id.shareheath_sublayout);
		titleView = (TextView) findViewById(R.id.shareheath_title);
		titleView.setText(getString(R.string.message_topic));
		backButton = (ImageButton) findViewById(R.id.shareheath_back_btn);
		moreButton = (ImageButton) findViewById(R.id.shareheath_more_btn);
		moreButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		replyLayout = (RelativeLayout) findViewById(R.id.topic_detail_part1);
		avatarView = (CircleImageView) findViewById(R.id.topic_avatar);
		avatarView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.topic_detail_name);
		positionView = (TextView) findViewById(R.id.topic_detail_location);
		timeView = (TextView) findViewById(R.id.topic_detail_time);
		contentView = (TextView) findViewById(R.id.topic_content);
		singleImageView = (ImageView) findViewById(R.id.topic_image_single);
		singleImageView.setOnClickListener(this);
		likeView = (TextView) findViewById(R.id.topic_like);
		responseCountView = (TextView) findViewById(R.id.topic_comment);
		inputEdit = (EditText) findViewById(R.id.topic_comment_input);
		sendButton = (ImageButton) findViewById(R.id.topic_comment_send);
		gridView = (NoScrollGridView) findViewById(R.id.topic_grid);
		// This is the raw display width in pixels. It feeds both the grid cell width below and the
		// single-image maxWidth in bindPostDetail.
		screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth(); // 屏幕宽度
		// Three columns share what is left after the dip2px(95) margin. If the screen is 1080 and
		// dip2px(this, 95) gives 285, each cell is (1080 - 285) / 3 = 265, and the adapter gets
		// 265 minus dip2px(this, 6).
		int subImageWidth = (screenWidth - DensityUtil.dip2px(this, 95)) / 3; // 减去间距之后的图片宽度
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置默认颜色为透明色
		photoAdapter = new PhotoGridAdapter(this, imageList, subImageWidth
				- DensityUtil.dip2px(this, 6));

		gridView.setAdapter(photoAdapter);
		// Grid的图片点击事件
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));

		sendButton.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		responseCountView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		responseListView = (ListView) findViewById(R.id.topic_comment_content);
		// Touch listeners are attached over the whole main layout, so a tap anywhere outside the
		// EditText goes to HideKeyboardTouchListener.
		setupUI(findViewById(R.id.shareheath_main_laytout));
	}

	private void loadPostDetail() {
		httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("postID", postId);
		// This is the shared CookieHolder store, so the request carries whatever session cookies
		// it holds.
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://app-server.example/SnsController/getPost", params,
				new PostDetailCallback(this));
	}

	/**
	 * A flag of 1 is a like sent with content "0"; a flag of 0 is a comment with the trimmed input
	 * text. The flag is sent as both "like" and "type". This depends on loadPostDetail having
	 * already created httpUtils.
	 */
	public void sendResponse(int flag, String string) {
		// A new popup is created on every call, and the popupWindow field is replaced each time.
		showPopupWindow();

		RequestParams params = new RequestParams();
		params.addBodyParameter("postID", postId);
		params.addBodyParameter("content", string);
		params.addBodyParameter("like", Integer.toString(flag));
		params.addBodyParameter("type", Integer.toString(flag));
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.send(HttpMethod.POST, "https://app-server.example/SnsController/addResponse", params,
				new AddResponseCallback(this, flag));
	}

	/**
	 * Every field is read through postDetail.errDesc, so the bean must be fully populated before
	 * this runs.
	 */
	private void bindPostDetail(PostDetailBean postDetail) {
		ImageLoaderUtil.getInstance().displayImage(postDetail.errDesc.postDetail.Icon, avatarView);
		for (int i = 0; i < postDetail.errDesc.postDetail.File.size(); i++) {
			if (imageList.contains(postDetail.errDesc.postDetail.File.get(i)) == false) {
				imageList.addAll(postDetail.errDesc.postDetail.File);
			}
		}
		nameView.setText(postDetail.errDesc.postDetail.UserName);
		userId = postDetail.errDesc.postDetail.UserID;
		userName = postDetail.errDesc.postDetail.UserName;
		userIcon = postDetail.errDesc.postDetail.Icon;
		positionView.setText(postDetail.errDesc.postDetail.Position);
		timeView.setText(postDetail.errDesc.postDetail.CreateTime);
		contentView.setText(postDetail.errDesc.postDetail.Content);
		// A single image gets its own sized ImageView. Zero or several images go to the grid
		// instead, which reads imageList directly.
		if (imageList.size() == 1) {

			DebugLog.print("阿福---TopicalDetailActivity", "iconlList.get(0)=="
					+ imageList.get(0));

			TopicAdapter topic = new TopicAdapter(this);
			// Height comes from the last value parsed out of the image string, and width from the
			// second-to-last.
			float height = topic.parseLastValue(imageList.get(0));
			float width = topic.parseSecondLastValue(imageList.get(0));
			float maxWidth = screenWidth - DensityUtil.dip2px(this, 100);
			float maxHeight = 300;
			float finalImageWidth;
			float finalImageHeight;
			// Wide or square images fill maxWidth and scale their height in pixels: 800x400 with
			// maxWidth 780 gives 780 x 400/(800/780) = 390. Tall images are scaled to a 300 height
			// and both results are converted with dip2px: 300x600 gives dip2px(150) x dip2px(300).
			if (width >= height) {
				finalImageWidth = maxWidth;
				finalImageHeight = height / (width / maxWidth);
			} else {
				finalImageWidth = DensityUtil.dip2px(this, width / (height / 300));
				finalImageHeight = DensityUtil.dip2px(this, maxHeight);
			}
			ViewGroup.LayoutParams para = singleImageView.getLayoutParams();
			para.width = (int) finalImageWidth;
			para.height = (int) finalImageHeight;
			ImageLoaderUtil.getInstance().displayImage(imageList.get(0), singleImageView);
			singleImageView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			photoAdapter.notifyDataSetChanged();
			gridView.setVisibility(View.VISIBLE);
			singleImageView.setVisibility(View.GONE);
		}
		// For an already-liked post, a model-specific like icon is shown and the like view is made
		// unclickable, so it cannot send a second like.
		if (postDetail.errDesc.isLike.contentEquals("1") == true) {
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.like_btn);
			Drawable drawableKu = this.getResources().getDrawable(
					R.drawable.like_btn_ku);
			Drawable drawablePlaying = this.getResources().getDrawable(
					R.drawable.like_btn_playing);
			Drawable drawableMAX = this.getResources().getDrawable(
					R.drawable.like_btn_max);
			// setCompoundDrawables uses each drawable's bounds as they are, so the bounds must be
			// set first or the icon is not shown.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			drawableKu.setBounds(0, 0, drawableKu.getMinimumWidth(),
					drawableKu.getMinimumHeight());
			drawablePlaying.setBounds(0, 0, drawablePlaying.getMinimumWidth(),
					drawablePlaying.getMinimumHeight());
			drawableMAX.setBounds(0, 0, drawableMAX.getMinimumWidth(),
					drawableMAX.getMinimumHeight());
			if (MyApplication.getInstance().deviceModel.equalsIgnoreCase("M1") == true) {
				likeView.setCompoundDrawables(drawableKu, null, null, null);
			} else if (MyApplication.getInstance().deviceModel
					.equalsIgnoreCase("M4") == true
					|| MyApplication.getInstance().deviceModel.equalsIgnoreCase("M9") == true
					|| MyApplication.getInstance().deviceModel.equalsIgnoreCase("Ma") == true) {
				likeView.setCompoundDrawables(drawablePlaying, null, null, null);
			} else if (MyApplication.getInstance().deviceModel
					.equalsIgnoreCase("M5") == true) {
				likeView.setCompoundDrawables(drawableMAX, null, null, null);

			} else {
				likeView.setCompoundDrawables(drawable, null, null, null);
			}
			likeView.setClickable(false);
		}
		likeView.setText(postDetail.errDesc.likeCount);
		responseCountView.setText(postDetail.errDesc.responseCount);
		responseAdapter = new ResponseListAdapter(getApplicationContext(),
				postDetail.errDesc.responseList);
		responseListView.setAdapter(responseAdapter);
		// The list is resized to the full height of its rows, so every response is laid out at
		// once.
		TopicDetailActivity.setListViewHeight(responseListView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareheath_back_btn:
			finish();
			break;
		case R.id.topic_image_single:
			openPhotoViewer(1, imageList);
			break;
		case R.id.topic_like:
			sendResponse(1, "0");
			break;
		case R.id.topic_comment:
			inputEdit.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// This toggles the keyboard rather than forcing it open, so a keyboard that is already
			// showing gets hidden.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.topic_comment_send:
			// Input that is empty after trimming sends nothing and shows a toast instead.
			if (TextUtils.isEmpty(inputEdit.getText().toString().trim()) == false) {
				sendResponse(0, inputEdit.getText().toString().trim());
			} else {
				Toast.makeText(this, R.string.msg_share_topics_lost,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private void openPhotoViewer(int position, ArrayList<String> urlList) {
		Intent intent = new Intent(this, CheckPhotoActivity.class);
		// The photo viewer receives the whole URL list along with a starting position.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putStringArrayListExtra("urllist", urlList);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/**
	 * 点击空白区域，隐藏软键盘
	 */
	public void setupUI(View view) {
		// 设置隐藏软键盘
		if (!(view instanceof EditText)) {
			// EditText views are skipped so that touching the input box does not close the
			// keyboard it just opened. Containers get the listener as well as their leaf children.
			view.setOnTouchListener(new HideKeyboardTouchListener(this));
		}
		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				// Recursion reaches every descendant of the given view.
				setupUI(innerView);
			}
		}
	}

	/**
	 * 隐藏虚拟键盘
	 */
	public static void hideKeyboard(Activity screen) {
		((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(screen.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Listview高度自适应
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView) {
		// Only ResponseListAdapter is accepted. A list with no adapter is left unchanged.
		ResponseListAdapter listAdapter = (ResponseListAdapter) listView
				.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItemView = listAdapter.getView(i, null, listView);
			if (listItemView != null) {
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItemView.measure(0, 0);
			}
			totalHeight += listItemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Row heights are added to dividers between rows only: three rows of 120 with a 2 px
		// divider give 360 + 2*2 = 364.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 显示全屏弹窗
	 */
	private void showPopupWindow() {
		View view = View.inflate(this.getApplicationContext(), R.layout.jiangxiaoyu_asd, null);
		// The popup fills the screen and is focusable, so it takes touches away from the activity
		// until it is dismissed. PopupTouchInterceptor sees those touches first.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		// The popup is given a non-null background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(titleView, Gravity.CENTER, 0, 0);
	}

	/**
	 * These static accessors give classes outside the activity, such as the callbacks and
	 * listeners built with this, access to its private fields and methods.
	 */
	public static ArrayList getImageList(TopicDetailActivity activity) {
		return activity.imageList;
	}

	public static void openPhotoViewer(TopicDetailActivity activity, int position, ArrayList urlList) {
		activity.openPhotoViewer(position, urlList);
	}

	public static void bindPostDetail(TopicDetailActivity activity, PostDetailBean postDetail) {
		activity.bindPostDetail(postDetail);
	}

	public static void setReplyTarget(TopicDetailActivity activity, String replyTarget) {
		activity.replyTarget = replyTarget;
	}

	public static PopupWindow getPopupWindow(TopicDetailActivity activity) {
		return activity.popupWindow;
	}

	public static EditText getInputEdit(TopicDetailActivity activity) {
		return activity.inputEdit;
	}

	public static void loadPostDetail(TopicDetailActivity activity) {
		activity.loadPostDetail();
	}

	public static TextView getLikeView(TopicDetailActivity activity) {
		return activity.likeView;
	}

}
