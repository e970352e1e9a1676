/*
 * Profile screen that shows a user's sport stats, a level marker over a SmashLevelSeekView, and a
 * header image that scales with pull gestures. initView binds the views and wires the refresh,
 * touch and global-layout listeners. initData reads the "UserID" extra and posts it to fetch sport
 * info through UserSportInfoCallback. The static getters and setters expose the private views and
 * fields to outside code, and toLevel maps a score to a level from 1 to 9 for showLevel.
 */
package com.example.kulangxiaoyu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.base.BaseActivity;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.zalriro.cq.views.CircleRefreshLayout;
import com.zalriro.cq.views.SmashLevelSeekView;
import com.zalriro.cq.views.TextViewFront;
import com.lidroid.xutils.http.RequestParams;

import unnamed.DensityUtil;
import unnamed.HomeGlobalLayoutListener;
import unnamed.HomeRefreshListener;
import unnamed.HomeTouchListener;
import unnamed.HttpHelper;
import unnamed.SwipeRefreshListener;
import unnamed.UserSportInfoCallback;

public class MyHomePage extends BaseActivity implements View.OnClickListener {
	private ImageButton backBtn;
	private CircleImageView imgIcon;
	private ImageView userBg;
	private TextView tvName;
	private TextView tvVcode;
	private TextViewFront tvSpeedValue;
	private TextViewFront tvExplosiveValue;
	private TextViewFront tvResponseValue;
	private TextViewFront tvEnduranceValue;
	private TextViewFront tvcalorieTv;
	private TextView seeklevelTv;
	private SmashLevelSeekView levelSeek;
	private String userID;
	private SwipeRefreshLayout refreshLayout;
	private CircleRefreshLayout refresh;
	private Context context;
	private int seekvalue;
	/**
	 * Labels are indexed by level minus one, so level 1 maps to level_b and level 9 to
	 * level_sssssss; the array length must match the 1..9 range of toLevel.
	 */
	private int[] levels = { R.string.level_b, R.string.level_a,
			R.string.level_s, R.string.level_ss, R.string.level_sss,
			R.string.level_ssss, R.string.level_sssss,
			R.string.level_ssssss, R.string.level_sssssss };

	/**
	 * Two refresh widgets are wired. The circle layout gets HomeRefreshListener, and the
	 * SwipeRefreshLayout gets both a touch listener and a refresh listener; all three are built on
	 * this activity.
	 */
	private void initReflesh() {
		refresh.setOnRefreshListener(new HomeRefreshListener(this));
		refreshLayout.setOnTouchListener(new HomeTouchListener(this));
		refreshLayout.setColorSchemeResources(R.color.red, R.color.green,
				R.color.blue);
		refreshLayout.setProgressBackgroundColor(R.color.white);
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

	}

	/***
	 * 获取个人信息
	 * 
	 * @param userId
	 */
	private void getUserInfo(String userId) {
		// The user id goes in the "userID" body parameter, and the response is handled by
		// UserSportInfoCallback built on this activity.
		String url = "https://appserv.example/CQController/getUserSportInfo";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userId);
		HttpHelper.post(url, params, new UserSportInfoCallback(this));
	}

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_myhomepage);
		context = this;
		backBtn = (ImageButton) findViewById(R.id.userhome_back);
		imgIcon = (CircleImageView) findViewById(R.id.img_icon);
		userBg = (ImageView) findViewById(R.id.user_bg);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvVcode = (TextView) findViewById(R.id.tv_id);
		tvSpeedValue = (TextViewFront) findViewById(R.id.user_value_speed);
		tvResponseValue = (TextViewFront) findViewById(R.id.user_value_response);
		tvEnduranceValue = (TextViewFront) findViewById(R.id.user_value_endurance);
		tvExplosiveValue = (TextViewFront) findViewById(R.id.user_value_explosive);
		tvcalorieTv = (TextViewFront) findViewById(R.id.tv_cal_value);
		seeklevelTv = (TextView) findViewById(R.id.tv_level);
		levelSeek = (SmashLevelSeekView) findViewById(R.id.levelseekbar);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_home);
		refresh = (CircleRefreshLayout) findViewById(R.id.circle_refresh);
		// Registered on the background image's tree observer so it runs after layout, when the
		// view's position and size are known.
		userBg.getViewTreeObserver().addOnGlobalLayoutListener(
				new HomeGlobalLayoutListener(this)); // 计算ImageVIew位置、大小
		backBtn.setOnClickListener(this);
		initReflesh();
	}

	/**
	 * Scale grows linearly with y over a fixed 225; e.g. y = 225 gives 1.5 in x and 1.3 in y, and
	 * y = 90 gives 1.2 and 1.12. Larger y keeps growing past those values, and negative y shrinks
	 * the image.
	 */
	public void updateScale(int y) {
		float h = 225;// 向上滑动过程中的 图片高度，为图片原高度与允许放大的尺寸之和
		// scale = 滑动的y坐标/图片高度
		float scale = (float) y / h;
		userBg.setScaleX(1 + 0.5f * scale);
		// 利用scale ，x轴方向 放大系数趋近于1.5倍，y轴方向趋近于1.3倍，
		userBg.setScaleY(1 + 0.3f * scale);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that value goes straight to
		// getUserInfo.
		userID = intent.getStringExtra("UserID");
		getUserInfo(userID);

	}

	/**
	 * Returns the image to its natural size after updateScale.
	 */
	public void resetScale() {
		userBg.setScaleX(1f);
		userBg.setScaleY(1f);
	}

	
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.userhome_back:
			finish();
			break;

		default:
			break;
		}
	}

	public static ImageView getBgImage(MyHomePage homePage) {
		return homePage.userBg;
	}

	public static TextView getNameText(MyHomePage homePage) {
		return homePage.tvName;
	}

	public static CircleImageView getAvatarImage(MyHomePage homePage) {
		return homePage.imgIcon;
	}

	public static TextView getIdText(MyHomePage homePage) {
		return homePage.tvVcode;
	}

	public static TextViewFront getSpeedText(MyHomePage homePage) {
		return homePage.tvSpeedValue;
	}

	public static TextViewFront getPowerText(MyHomePage homePage) {
		return homePage.tvExplosiveValue;
	}

	public static TextViewFront getEnduranceText(MyHomePage homePage) {
		return homePage.tvEnduranceValue;
	}

	public static TextViewFront getReactionText(MyHomePage homePage) {
		return homePage.tvResponseValue;
	}

	public static TextViewFront getCalorieText(MyHomePage homePage) {
		return homePage.tvcalorieTv;
	}

	public static SmashLevelSeekView getSeekView(MyHomePage homePage) {
		return homePage.levelSeek;
	}

	public static SwipeRefreshLayout getSwipeRefreshLayout(MyHomePage homePage) {
		return homePage.refreshLayout;
	}

	public static CircleRefreshLayout getCircleRefreshLayout(
			MyHomePage myHomePage) {
		return myHomePage.refresh;
	}

	/**
	 * Bands are half-open: below 100 is level 1, then steps 30 wide except 190..209, which is 20
	 * wide, and 300 or more is level 9. E.g. 205 gives 5 and 240 gives 7; negative scores fall in
	 * level 1.
	 */
	public int toLevel(int sportScore) {
		if (sportScore < 100) {
			return 1;
		} else if (sportScore >= 100
				&& sportScore < 130) {
			return 2;
		} else if (sportScore >= 130
				&& sportScore < 160) {
			return 3;
		} else if (sportScore >= 160
				&& sportScore < 190) {
			return 4;
		} else if (sportScore >= 190
				&& sportScore < 210) {
			return 5;
		} else if (sportScore >= 210
				&& sportScore < 240) {
			return 6;
		} else if (sportScore >= 240
				&& sportScore < 270) {
			return 7;
		} else if (sportScore >= 270
				&& sportScore < 300) {
			return 8;
		} else {
			return 9;
		}
	}

	/**
	 * Held for outside code, which sets and reads it through the static accessors below.
	 */
	private int sportScore;

	public static int getSportScore(MyHomePage myHomePage) {
		return myHomePage.sportScore;
	}

	public static void setSportScore(MyHomePage myHomePage, int sportScore) {
		myHomePage.sportScore = sportScore;
	}

	/**
	 * Scales from (start, start2) to (end, end2) about the view's centre over 500 ms with
	 * acceleration, and fillAfter keeps the final scale. It also makes seeklevelTv visible,
	 * whatever target is passed.
	 */
	private void playScaleAnimation(TextView target, float start, float end,
			float start2, float end2) {
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation animation = null;
		animation = new ScaleAnimation(start, end, start2, end2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setFillAfter(true);
		set.addAnimation(animation);
		target.startAnimation(set);
		seeklevelTv.setVisibility(View.VISIBLE);

	}

	public static void setSeekValue(MyHomePage homePage, int level) {
		homePage.seekvalue = level;
	}

	/**
	 * level must be 1..9 or the levels lookup goes out of bounds.
	 */
	private void showlevel(SmashLevelSeekView seekView, int level) {
		// Both widths are 0 before layout, which would put the label near the start of the row.
		float x = seekView.getWidth();
		float t_w = seeklevelTv.getWidth();
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left margin centres the label on the level's fraction of the bar, plus 20 dp; e.g. a
		// 900 px bar, level 3 and a 60 px label give 300 - 30 px + 20 dp.
		llParams
				.setMargins(
						(int) (x * (level / 9f) - t_w / 2
								+ DensityUtil.dp2px(context, 20.0F)), 0, 0, 0);
		seeklevelTv.setLayoutParams(llParams);
		seeklevelTv.setText(levels[level - 1]);
		playScaleAnimation(seeklevelTv, 0, 1, 0, 1);

	}

	/**
	 * Static entry point so outside code can trigger the private showlevel with a level already in
	 * 1..9.
	 */
	public static void showLevel(MyHomePage homePage,
			SmashLevelSeekView seekView, int level) {
		homePage.showlevel(seekView, level);

	}
}
