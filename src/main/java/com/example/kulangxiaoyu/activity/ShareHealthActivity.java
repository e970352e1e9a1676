/*
 * Shows a shareable summary of the user's exercise, with the longest session, total sessions and
 * calories passed in as intent extras. It sends a snapshot of one of two views to QQ, QZone,
 * WeChat or WeChat Moments through ShareSDK's one-key share. onCreate reads the extras, fills the
 * views, then styles them by session length and by theme, in that order because the later steps
 * use views found in the first. Tapping a platform button shares straight to that platform. A
 * separate listener built with this activity handles the share type group, and static accessors
 * expose private views and the application object to code outside the class.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import unnamed.AppPaths;
import unnamed.BackgroundUtils;
import unnamed.TypeCheckedListener;

/**
 * 分享运动状态
 */
public class ShareHealthActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private TextView sportDurationText;
	private RadioGroup platformGroup;
	private CircleImageView avatarView;
	private RadioGroup typeGroup;
	private RadioButton speedRadio;
	/**
	 * Chooses which view share() snapshots: shareContentView when true, backgroundView otherwise;
	 * it changes only through setUseShareView.
	 */
	private boolean useShareView = false;
	private View shareContentView;
	private TextView shareTitleText;
	public View backgroundView;
	private CircleImageView shareAvatarView;
	private TextView firstStatText;
	private TextView secondStatText;
	private TextView thirdStatText;
	private TextView fourthStatText;
	private TextView timesText;
	private TextView adviceTextTop;
	private TextView adviceTextBottom;
	private ImageButton closeButton;

	private MyApplication app;
	private RadioButton qzoneRadio;
	private RadioButton qqRadio;
	private RadioButton wechatRadio;
	private RadioButton momentsRadio;

	// 最长的时间、累计次数、累计消耗
	private int sportDuration;
	private int calorieTotal;
	private int totalTimes;
	private ImageView headImage;
	private RelativeLayout shareLayout;
	private RelativeLayout headLayout;
	private RelativeLayout bottomLayout;

	/**
	 * Handles the share type group; it is created with this activity and attached to typeGroup in
	 * initViews.
	 */
	RadioGroup.OnCheckedChangeListener checkListener = new TypeCheckedListener(
			this);

	public static View getShareView(ShareHealthActivity activity) {
		return activity.shareContentView;
	}

	public static void setUseShareView(ShareHealthActivity activity,
			boolean use) {
		activity.useShareView = use;
	}

	private void share(String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.icon,
				this.getString(R.string.health_share_title_nie_fx));

		oks.setTitle(this.getString(R.string.health_share_title_nie_fx));
		oks.setTitleUrl("http://www.vendor.example");
		oks.setUrl("http://www.vendor.example");
		oks.setSiteUrl("http://www.vendor.example");
		if (useShareView) {
			oks.setViewToShare(shareContentView);
		} else {
			oks.setViewToShare(backgroundView);
		}
		oks.setText("   ");
		oks.setDialogMode();
		// The platform comes from the button the user tapped, so this share goes to that one
		// service.
		oks.setPlatform(platform);
		oks.show(getApplicationContext());
	}

	public static ImageView getHeadImage(ShareHealthActivity activity) {
		return activity.headImage;
	}

	private void initViews() {
		backgroundView = findViewById(R.id.sport_heat_share_layout);
		shareContentView = this.findViewById(R.id.share_cotent_layout);
		// 勉励的文字
		adviceTextTop = (TextView) this.findViewById(R.id.share_font_text_top);
		adviceTextBottom = (TextView) this
				.findViewById(R.id.share_font_text_bottom);
		// 分享类型
		typeGroup = (RadioGroup) this.findViewById(R.id.share_type_radio_group);
		// The speed type is checked before the listener is attached further down, so this first
		// selection never reaches checkListener.
		typeGroup.check(R.id.share_speed_type);
		headImage = (ImageView) this.findViewById(R.id.share_photo_image);
		avatarView = (CircleImageView) this
				.findViewById(R.id.mine_my_aatar_image);
		shareTitleText = (TextView) this.findViewById(R.id.share_title_text);
		firstStatText = (TextView) this.findViewById(R.id.share_one_body_text);
		secondStatText = (TextView) this
				.findViewById(R.id.share_two_body_text);
		thirdStatText = (TextView) this
				.findViewById(R.id.share_three_body_text);
		fourthStatText = (TextView) this
				.findViewById(R.id.share_four_body_text);
		shareAvatarView = (CircleImageView) this
				.findViewById(R.id.share_font_my_aatar_image);
		closeButton = (ImageButton) this.findViewById(R.id.share_close_btn);
		qzoneRadio = (RadioButton) this.findViewById(R.id.share_qqzone_share);
		speedRadio = (RadioButton) this.findViewById(R.id.share_speed_type);
		qqRadio = (RadioButton) this.findViewById(R.id.share_qq_share);
		wechatRadio = (RadioButton) this.findViewById(R.id.share_wchat_share);
		momentsRadio = (RadioButton) this
				.findViewById(R.id.share_wchat_moments);
		platformGroup = (RadioGroup) this
				.findViewById(R.id.share_share_platform_radio_group_1);
		shareLayout = (RelativeLayout) this
				.findViewById(R.id.share_bottom_layout);
		headLayout = (RelativeLayout) this
				.findViewById(R.id.health_head_parent_layout);
		bottomLayout = (RelativeLayout) this
				.findViewById(R.id.share_bg_bottom_layout);

		platformGroup.setOnCheckedChangeListener(this);
		closeButton.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(checkListener);
		// 最长坚持时间
		((TextView) this.findViewById(R.id.debug_sport_total_time_text))
				.setText(Integer.toString(sportDuration));
		((TextView) this.findViewById(R.id.debug_sport_total_times_text))
				.setText(Integer.toString(totalTimes));
		// The counters set here come from the extras read in onCreate, and each is 0 when its
		// extra was missing.
		sportDurationText = (TextView) this
				.findViewById(R.id.share_one_body_number_text);
		sportDurationText.setText(Integer.toString(calorieTotal));
		// 累计的次数
		timesText = (TextView) this
				.findViewById(R.id.share_three_body_number_text);
		timesText.setText(Integer.toString(totalTimes));

		// The avatar is loaded only if the file exists, and the same decoded bitmap goes into both
		// avatar views; otherwise they keep their layout images.
		boolean headImageExist = new File(AppPaths.avatarPath).exists();
		if (headImageExist) {
			Bitmap mBitmap = BitmapFactory.decodeFile(AppPaths.avatarPath);
			avatarView.setImageBitmap(mBitmap);
			shareAvatarView.setImageBitmap(mBitmap);
		}
	}

	public static MyApplication getApp(ShareHealthActivity activity) {
		return activity.app;
	}

	private void applyLevelStyle() {
		// Picks the background by longest session: (0,2] uses bg1, (2,4] bg2 and anything above 4
		// bg3. For example, 3 gives bg2 and keeps the layout's advice text, while 0 or less
		// changes nothing. Only the first and third bands replace the advice text.
		if (0 < sportDuration && sportDuration <= 2) {
			backgroundView.setBackgroundResource(R.drawable.facebook_bg1);
			adviceTextTop.setText("还得继续加油才行~");
			adviceTextBottom.setText("还得继续加油才行~");
		} else if (2 < sportDuration && sportDuration <= 4) {
			backgroundView.setBackgroundResource(R.drawable.facebook_bg2);
		} else if (4 < sportDuration) {
			backgroundView.setBackgroundResource(R.drawable.facebook_bg3);
			adviceTextTop.setText("求挑战求超越");
			adviceTextBottom.setText("求挑战求超越");
		}
	}

	public void applyTheme() {
		// M1, M4 and M5, compared ignoring case, relabel the speed option and the title and turn
		// the four stat labels white; the third and fourth labels also get new wording.
		if (MyApplication.getInstance().themeCode.equalsIgnoreCase("M1")
				|| MyApplication.getInstance().themeCode.equalsIgnoreCase("M4")
				|| MyApplication.getInstance().themeCode.equalsIgnoreCase("M5")) {
			speedRadio.setText("速度分享");
			shareTitleText.setText("智能羽球");
			firstStatText.setTextColor(getResources().getColor(R.color.white));
			secondStatText.setTextColor(getResources().getColor(R.color.white));
			thirdStatText.setTextColor(getResources().getColor(R.color.white));
			thirdStatText.setText("运动量为");
			fourthStatText.setTextColor(getResources().getColor(R.color.white));
			fourthStatText.setText("千焦");
		}
		// Every theme except KU restyles backgrounds from resources named by a prefix plus the
		// lowercase theme, e.g. "M4" gives bgsharedialog_m4; the share view gets a color and then
		// a drawable, in that order.
		if (!MyApplication.getInstance().themeCode.equalsIgnoreCase("KU")) {
			BackgroundUtils.applyDrawable(getApplicationContext(), "bgsharedialog_"
					+ MyApplication.getInstance().themeCode.toLowerCase(),
					shareLayout);
			BackgroundUtils.applyDrawable(
					getApplicationContext(),
					"sharetitlef_"
							+ MyApplication.getInstance().themeCode
									.toLowerCase(), shareTitleText);
			BackgroundUtils.applyDrawable(getApplicationContext(), "bgsharedialog_"
					+ MyApplication.getInstance().themeCode.toLowerCase(),
					bottomLayout);
			BackgroundUtils.applyColor(getApplicationContext(), "health_head_"
					+ MyApplication.getInstance().themeCode.toLowerCase(),
					headLayout);
			BackgroundUtils.applyColor(getApplicationContext(),
					"activity_shareheath_share_"
							+ MyApplication.getInstance().themeCode
									.toLowerCase(), shareContentView);
			BackgroundUtils.applyDrawable(getApplicationContext(), "bg_"
					+ MyApplication.getInstance().themeCode.toLowerCase(),
					shareContentView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_close_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) this.getApplication();
		setContentView(R.layout.activity_shareheath_share);
		Intent intent = this.getIntent();
		// Extras are read before initViews, which writes them into the counters. applyLevelStyle
		// and applyTheme come after it because they style views that initViews looks up.
		sportDuration = intent.getIntExtra("sportduration", 0);
		calorieTotal = intent.getIntExtra("caloriTotal", 0);
		totalTimes = intent.getIntExtra("totaltimes", 0);
		initViews();
		applyLevelStyle();
		applyTheme();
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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each platform button is unchecked before its share starts, so it does not stay selected
		// afterwards. The ids differ, so at most one branch matches a given id.
		if (checkedId == R.id.share_qq_share) {
			qqRadio.setChecked(false);
			share(QQ.NAME);
		}

		if (checkedId == R.id.share_qqzone_share) {
			qzoneRadio.setChecked(false);
			share(QZone.NAME);
		}

		if (checkedId == R.id.share_wchat_share) {
			wechatRadio.setChecked(false);
			share(Wechat.NAME);
		}

		if (checkedId == R.id.share_wchat_moments) {
			momentsRadio.setChecked(false);
			share(WechatMoments.NAME);
		}
	}
}
