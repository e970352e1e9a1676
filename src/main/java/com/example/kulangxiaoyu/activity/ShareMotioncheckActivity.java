/*
 * Shows a motion check result (speed, radian, force and two values derived from them) and lets the
 * user share a screenshot of it through the one-key share dialog. onCreate binds the views,
 * applies the theme, reads the three numbers from the launching Intent and fills the text views in
 * updateStats. A tap on a platform in platformGroup builds an OnekeyShare for that platform. The
 * share captures either shareView or shareContent, chosen by the useContentView flag. Static
 * accessors expose private fields such as app, shareImage and the two share views to other
 * classes, and setUseContentView is the only way the flag changes.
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
import android.widget.LinearLayout;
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
import unnamed.ShareTabCheckedListener;

public class ShareMotioncheckActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private ImageButton backButton;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private RadioGroup tabGroup;
	private LinearLayout shareContent;
	private View shareView;
	private RelativeLayout dialogLayout;
	private TextView shareSpeedText;
	private ImageView shareImage;
	RadioGroup platformGroup;
	private RadioButton qzoneButton;
	private RadioButton qqButton;
	private RadioButton wechatButton;
	private RadioButton momentsButton;
	private TextView levelText;
	private TextView speedText;
	private TextView radianText;
	private TextView forceText;
	private TextView distanceText;
	private TextView ratioText;
	private ImageView levelImage;
	private CircleImageView avatarImage;
	private MyApplication app;
	private int speed;
	private int radian;
	private int force;
	/**
	 * Starts false, so shareToPlatform captures shareView until setUseContentView sets the flag.
	 */
	private boolean useContentView = false;

	public static MyApplication getApp(ShareMotioncheckActivity shareMotioncheckActivity) {
		return shareMotioncheckActivity.app;
	}

	public static ImageView getShareImage(
			ShareMotioncheckActivity shareMotioncheckActivity) {
		return shareMotioncheckActivity.shareImage;
	}

	public static View getShareView(ShareMotioncheckActivity share) {
		return share.shareView;
	}

	public static LinearLayout getShareContent(ShareMotioncheckActivity share) {
		return share.shareContent;
	}

	public static void setUseContentView(ShareMotioncheckActivity share,
			boolean bl) {
		share.useContentView = bl;
	}

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.click_motion_header);
		titleText = (TextView) findViewById(R.id.click_motion_title_tv);
		dialogLayout = (RelativeLayout) findViewById(R.id.share_dialog_layout);
		shareContent = (LinearLayout) findViewById(R.id.share_content);
		shareSpeedText = (TextView) findViewById(R.id.share_speed);
		shareView = findViewById(R.id.share_mcheck);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		// Checks the playback tab before checkListener is attached at the end of initViews, so
		// this first selection never reaches that listener.
		tabGroup.check(R.id.playback);
		shareImage = (ImageView) findViewById(R.id.share_mcheck_image);
		backButton = (ImageButton) findViewById(R.id.share_back);
		qzoneButton = (RadioButton) findViewById(R.id.platform_qzone);
		qqButton = (RadioButton) findViewById(R.id.platform_qq);
		wechatButton = (RadioButton) findViewById(R.id.platform_wechat);
		momentsButton = (RadioButton) findViewById(R.id.platform_moments);
		platformGroup = (RadioGroup) findViewById(R.id.platform_list);

		levelText = (TextView) findViewById(R.id.share_level);
		speedText = (TextView) findViewById(R.id.share_speed_result);
		levelImage = (ImageView) findViewById(R.id.share_level_image);
		radianText = (TextView) findViewById(R.id.share_radian);
		forceText = (TextView) findViewById(R.id.share_racket_force);
		distanceText = (TextView) findViewById(R.id.share_ball_distance);
		ratioText = (TextView) findViewById(R.id.share_swing_ratio);
		// Must run after the lookups above, since it restyles shareContent, dialogLayout,
		// titleText, titleLayout and the four result texts. It also reads app, which onCreate
		// assigns before calling initViews.
		applyTheme();

		avatarImage = (CircleImageView) findViewById(R.id.profile_img);
		// The avatar is decoded only when a file exists at AppPaths.avatarPath; otherwise the
		// layout's own image stays.
		if (new File(AppPaths.avatarPath).exists()) {
			Bitmap bitImage = BitmapFactory.decodeFile(AppPaths.avatarPath);
			avatarImage.setImageBitmap(bitImage);
		}

		platformGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(checkListener);

	}

	private void applyTheme() {
		// The "ku" theme, in any case, keeps the layout's own backgrounds. Every other theme code
		// picks resources named by a prefix plus the lowercased code; for example, theme "Red"
		// gives "bg_red" for shareContent.
		if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
			BackgroundUtils.applyBackground(app, "bg_"
					+ MyApplication.themeCode.toLowerCase(), shareContent);
			BackgroundUtils.applyBackground(app, "bgsharedialog_"
					+ MyApplication.themeCode.toLowerCase(), dialogLayout);
			BackgroundUtils.applyBackground(app, "sharetitlef_"
					+ MyApplication.themeCode.toLowerCase(), titleText);
			titleText.setText("\u667a\u80fd \u7fbd\u7403");
			BackgroundUtils.applyBackground(app, "sharetitle_"
					+ MyApplication.themeCode.toLowerCase(), titleLayout);
			BackgroundUtils.applyTextStyle(app, "ShareMotion_"
					+ MyApplication.themeCode.toLowerCase(), radianText);
			BackgroundUtils.applyTextStyle(app, "ShareMotion_"
					+ MyApplication.themeCode.toLowerCase(), forceText);
			BackgroundUtils.applyTextStyle(app, "ShareMotion_"
					+ MyApplication.themeCode.toLowerCase(), distanceText);
			BackgroundUtils.applyTextStyle(app, "ShareMotion_"
					+ MyApplication.themeCode.toLowerCase(), ratioText);

		}

	}

	/**
	 * Created with the instance, before onCreate runs, so it already exists when initViews
	 * attaches it to tabGroup.
	 */
	RadioGroup.OnCheckedChangeListener checkListener = new ShareTabCheckedListener(this);

	/**
	 * Writes speed to both speed views, picks a level band from it and fills the derived values.
	 * It reads only the three int fields, so onCreate sets them first.
	 */
	private void updateStats() {
		speedText.setText(Integer.toString(speed));
		shareSpeedText.setText(Integer.toString(speed));

		// The bands are 1–100, 101–200 and 201–400. A speed of 0 or below, or above 400, matches
		// no branch and leaves the level text and image as they were.
		if (speed > 0 && speed <= 100) {
			levelText.setText(R.string.level_touch);
			levelImage.setImageResource(R.drawable.motion_level01);
		} else if (100 < speed && speed <= 200) {
			levelText.setText(R.string.level_slight);
			levelImage.setImageResource(R.drawable.motion_level02);
		} else if (200 < speed && speed <= 400) {
			levelText.setText(R.string.level_multiple);
			levelImage.setImageResource(R.drawable.motion_level03);
		}
		radianText.setText(Integer.toString(radian));

		forceText.setText(Integer.toString(force));

		// Integer arithmetic, multiplying before dividing. Speed 350 gives 350 * 800 / 350 = 800,
		// and speed 100 gives 80000 / 350 = 228.
		distanceText.setText(Integer.toString(speed * 800 / 350));

		// Skipped when radian is 0 to avoid division by zero, which leaves ratioText unchanged.
		// Otherwise, for example, force 30 and radian 4 give 30 * 200 / 4 = 1500.
		if (radian != 0)
			ratioText.setText(Integer.toString(force * 200 / radian));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_motioncheck);
		app = (MyApplication) this.getApplication();
		initViews();
		Intent intent = getIntent();
		// Extras are read after initViews so the views exist when updateStats runs. A missing
		// "speed" defaults to 0, while the case-sensitive "Radian" and "Force" keys default to 1.
		speed = intent.getIntExtra("speed", 0);
		radian = intent.getIntExtra("Radian", 1);
		force = intent.getIntExtra("Force", 1);
		updateStats();
	}




	/**
	 * Builds a fresh OnekeyShare on each tap, fixed to one platform and shown in dialog mode. It
	 * uses the app name as title and a screenshot of the chosen view as content.
	 */
	private void shareToPlatform(String platform) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 通知栏icon，通知标题
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		// 主题/标题
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl("http://www.sportapp.example");
		oks.setUrl("http://www.sportapp.example");
		oks.setSiteUrl("http://www.sportapp.example");

		if (useContentView)
			oks.setViewToShare(shareContent);
		else
			oks.setViewToShare(shareView);

		oks.setText("   ");

		// 启动分享
		oks.setDialogMode();
		oks.setPlatform(platform);
		oks.show(getApplicationContext());
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {

		// The tapped button is unchecked before sharing so no platform stays marked. Each branch
		// compares against a different id, so at most one shares.
		if (checkedId == R.id.platform_qq) {
			qqButton.setChecked(false);
			shareToPlatform(QQ.NAME);
		}

		if (checkedId == R.id.platform_qzone) {
			qzoneButton.setChecked(false);
			shareToPlatform(QZone.NAME);
		}

		if (checkedId == R.id.platform_wechat) {
			wechatButton.setChecked(false);
			shareToPlatform(Wechat.NAME);
		}
		if (checkedId == R.id.platform_moments) {
			momentsButton.setChecked(false);
			shareToPlatform(WechatMoments.NAME);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener in initViews, and it closes the activity.
		switch (v.getId()) {
		case R.id.share_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired: onPause here and onResume below, each after the super
		// call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
