/*
 * Shows the signed-in user's profile screen: avatar, name, city, a background image, sport
 * statistics and a nine-step smash level bar with a pop-up bubble. initView looks up every view
 * and wires the click, layout and pull-to-refresh listeners, and initData stores the context and
 * asks the server for the sport info. The helper listener and callback classes get this fragment
 * and read or change its views and image size through the public static methods. MainActivity is
 * handed this fragment as its PersonalView, so it can call showBackgroundImage when a new
 * background file is ready.
 */
package com.zalriro.cq.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriro.cq.base.BaseFragment;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.zalriro.cq.views.CircleRefreshLayout;
import com.zalriro.cq.views.SmashLevelSeekView;
import com.zalriro.cq.views.TextViewFront;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.activity.MyHomePage;
import com.example.kulangxiaoyu.activity.SettingActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

import unnamed.HeadImageLayoutListener;
import unnamed.PersonalRefreshListener;
import unnamed.PersonalTouchListener;
import unnamed.PersonalSwipeRefreshListener;
import unnamed.SportInfoCallback;
import unnamed.HttpHelper;
import unnamed.PersonalView;
import unnamed.DensityUtil;

/**
 * Besides handling clicks, it implements PersonalView so the hosting activity can push a
 * background image into it.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,
		PersonalView {

	private Context context;
	private ImageButton settingButton;
	private ImageView modelImage;
	private CircleImageView headImage;
	private TextView nameText;
	private TextView cityText;
	private SmashLevelSeekView smashLevelSeek;
	private TextView smashPopup;
	private TextViewFront highScoreText;
	private TextViewFront averageGradeText;
	private TextViewFront sportsTimeText;
	private TextViewFront kunfuLevelText;
	private TextViewFront highestSpeedText;
	/**
	 * String resources for levels 1 to 9, read at index level - 1; the order must follow the
	 * ranges in mapScoreToLevel.
	 */
	private int levelNames[] = { R.string.broze,R.string.silver,R.string.gold,R.string.platinum,R.string.diamond,
			R.string.kedavison,R.string.master,R.string.sga,R.string.boss
	};
	/**
	 * Stored through setImageWidth; nothing in this class reads it back.
	 */
	private int imageWidth;
	private SwipeRefreshLayout swipeRefresh;
	private CircleRefreshLayout circleRefresh;
	/**
	 * Height given to modelImage by showBackgroundImage; it stays 0 until setImageHeight is
	 * called.
	 */
	private int imageHeight;

	// Static accessors used by the listener and callback classes
	public static ImageView getModelImage(PersonalFragment fragment) {
		return fragment.modelImage;
	}

	public static void setImageWidth(PersonalFragment fragment, int width) {
		fragment.imageWidth = width;
	}

	public static void displayLevelBubble(PersonalFragment fragment,
			SmashLevelSeekView levelSeek, int level) {
		fragment.showLevelBubble(levelSeek, level);
	}

	public static int getImageHeight(PersonalFragment fragment) {
		return fragment.imageHeight;
	}

	public static void setImageHeight(PersonalFragment fragment, int height) {
		fragment.imageHeight = height;
	}

	public static CircleRefreshLayout getCircleRefresh(PersonalFragment fragment) {
		return fragment.circleRefresh;
	}

	public static void refreshSportInfo(PersonalFragment fragment) {
		fragment.requestSportInfo();
	}

	public static CircleImageView getHeadImage(PersonalFragment fragment) {
		return fragment.headImage;
	}

	public static TextView getNameText(PersonalFragment fragment) {
		return fragment.nameText;
	}

	public static TextView getCityText(PersonalFragment fragment) {
		return fragment.cityText;
	}

	public static TextViewFront getHighScoreText(PersonalFragment fragment) {
		return fragment.highScoreText;
	}

	public static TextViewFront getAverageGradeText(PersonalFragment fragment) {
		return fragment.averageGradeText;
	}

	public static TextViewFront getKunfuLevelText(PersonalFragment fragment) {
		return fragment.kunfuLevelText;
	}

	public static TextViewFront getSportsTimeText(PersonalFragment fragment) {
		return fragment.sportsTimeText;
	}

	public static TextViewFront getHighestSpeedText(PersonalFragment fragment) {
		return fragment.highestSpeedText;
	}

	public static SmashLevelSeekView getSmashLevelSeek(PersonalFragment fragment) {
		return fragment.smashLevelSeek;
	}

	public static SwipeRefreshLayout getSwipeRefresh(PersonalFragment fragment) {
		return fragment.swipeRefresh;
	}

	/**
	 * Grows the pop-up from nothing to full size around its centre over 500 ms; fill-after keeps
	 * it at full size when the animation ends, and it is made visible at the same moment the
	 * animation starts.
	 */
	private void animateView(TextView popup, float fromX, float toX,
			float fromY, float toY) {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scale.setDuration(500L);
		scale.setInterpolator(new AccelerateInterpolator());
		scale.setFillAfter(true);
		animationSet.addAnimation(scale);
		popup.startAnimation(animationSet);
		smashPopup.setVisibility(View.VISIBLE);
	}

	// Places the level bubble above the matching position of the seek bar
	private void showLevelBubble(SmashLevelSeekView levelSeek, int level) {
		float barWidth = levelSeek.getWidth();
		float bubbleWidth = smashPopup.getWidth();
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = (int) (barWidth * (level / 9.0F) - bubbleWidth
				/ 2.0F + DensityUtil.dpToPx(context, 20F));
		smashPopup.setLayoutParams(llp);
		smashPopup.setText(levelNames[level - 1]);
		animateView(smashPopup, 0.0F, 1.0F, 0.0F, 1.0F);
	}

	/**
	 * Two refresh layouts are wired: the circular one gets a refresh listener, and the swipe one
	 * gets a touch listener, a three-colour spinner and its own refresh listener.
	 */
	private void initRefreshListeners() {
		circleRefresh.setOnRefreshListener(new PersonalRefreshListener(this));
		swipeRefresh.setOnTouchListener(new PersonalTouchListener(this));
		swipeRefresh.setColorSchemeResources(R.color.SkyBlue,
				R.color.LightSeaGreen,
				R.color.MediumSeaGreen);
		swipeRefresh.setProgressBackgroundColor(R.color.White);
		swipeRefresh.setOnRefreshListener(new PersonalSwipeRefreshListener(this));
	}

	private void openSettings() {
		startActivity(new Intent(context, SettingActivity.class));
	}

	private void openHomePage() {
		startActivity(new Intent(context, MyHomePage.class));
	}

	/**
	 * Posts empty parameters; SportInfoCallback receives this fragment so it can fill the
	 * statistic views from the reply.
	 */
	private void requestSportInfo() {
		HttpHelper
				.sendRequest("https://appserv.example/CQController/getUserSportInfo", new RequestParams(), new SportInfoCallback(this));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_personal, null, false);
	}

	/**
	 * context is first set here, not in initView, so showLevelBubble and the open methods depend
	 * on initData having run.
	 */
	@Override
	public void initData() {
		context = getActivity();
		requestSportInfo();
	}

	@Override
	public void initView(View v) {
		settingButton = (ImageButton) v.findViewById(R.id.fragment_personal_setting);
		modelImage = (ImageView) v.findViewById(R.id.personal_model_image);
		headImage = (CircleImageView) v.findViewById(R.id.fragment_personal_head);
		nameText = (TextView) v.findViewById(R.id.fragment_personal_name);
		cityText = (TextView) v.findViewById(R.id.fragment_personal_city);
		smashPopup = (TextView) v.findViewById(R.id.show_smash_popup);
		smashLevelSeek = (SmashLevelSeekView) v.findViewById(R.id.smash_level);
		highScoreText = (TextViewFront) v.findViewById(R.id.high_score);
		averageGradeText = (TextViewFront) v.findViewById(R.id.average_grade);
		sportsTimeText = (TextViewFront) v.findViewById(R.id.sports_time);
		kunfuLevelText = (TextViewFront) v.findViewById(R.id.kunfu_level);
		highestSpeedText = (TextViewFront) v.findViewById(R.id.highest_speed);
		swipeRefresh = (SwipeRefreshLayout) v
				.findViewById(R.id.fragment_personal_swipe_refresh);
		circleRefresh = (CircleRefreshLayout) v
				.findViewById(R.id.personal_circle_refreshlayout);
		modelImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeadImageLayoutListener(this));
		settingButton.setOnClickListener(this);
		modelImage.setOnClickListener(this);
		headImage.setOnClickListener(this);
		((MainActivity) MyApplication
				.getInstance().getMainActivity()).setPersonalView(this);
		initRefreshListeners();
	}

	@Override
	public void showBackgroundImage(File f) {
		modelImage.getLayoutParams().height = imageHeight;
		modelImage.requestLayout();
		modelImage.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
	}

	// Maps a smash score to a level from 1 to 9
	public int mapScoreToLevel(int score) {
		if (score < 100) {
			return 1;
		} else if (score >= 100 && score < 130) {
			return 2;
		} else if (score >= 130 && score < 160) {
			return 3;
		} else if (score >= 160 && score < 190) {
			return 4;
		} else if (score >= 190 && score < 210) {
			return 5;
		} else if (score >= 210 && score < 240) {
			return 6;
		} else if (score >= 240 && score < 270) {
			return 7;
		} else if (score >= 270 && score < 300) {
			return 8;
		} else {
			return 9;
		}
	}

	/**
	 * Undoes scaleImage by setting both axes back to 1.
	 */
	public void resetImageScale() {
		modelImage.setScaleX(1F);
		modelImage.setScaleY(1F);
	}

	/**
	 * Scales by dy / 225, with half of that added to the width and 0.3 of it added to the height.
	 * For example, dy = 90 gives 0.4, so X becomes 1.2 and Y becomes 1.12. A negative dy shrinks
	 * the image.
	 */
	public void scaleImage(int dy) {
		float scale = (float) dy / 225.0F;
		modelImage.setScaleX(1F + scale * 0.5F);
		modelImage.setScaleY(1F + scale * 0.3F);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the background image asks MainActivity to change it; the new file later comes
		// back through showBackgroundImage.
		case R.id.personal_model_image:
			((MainActivity) MyApplication
					.getInstance().getMainActivity())
					.changeBackgroundImage();
			break;
		case R.id.fragment_personal_setting:
			openSettings();
			break;
		case R.id.fragment_personal_head:
			openHomePage();
			break;
		}
	}

}
