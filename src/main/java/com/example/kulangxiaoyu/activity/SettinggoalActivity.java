/*
 * Lets the user set four exercise goals: number of sessions, longest duration, target count and
 * calories burned. Saving writes each field to preferences through PrefUtils, putting a default in
 * place of any empty field, then returns RESULT_OK. The screen's colors follow the current theme
 * code and are applied after initViews has found the views.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.MyContans;
import com.umeng.analytics.MobclickAgent;

import unnamed.BackgroundUtils;
import unnamed.PrefUtils;

public class SettinggoalActivity extends Activity implements View.OnClickListener {
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private Button saveButton;

	/** 运动次数 **/
	private EditText timesEdit;
	/** 最长时间 **/
	private EditText durationEdit;
	/** 目标数量 **/
	private EditText targetEdit;
	/** 消耗卡路里 **/
	private EditText calorieEdit;

	@SuppressLint("DefaultLocale")
	private void applyTheme() {
		MyApplication app = (MyApplication) getApplication();
		String theme = MyApplication.themeCode;
		RelativeLayout parentLayout = (RelativeLayout) this
				.findViewById(R.id.setting_parstlay);
		View timesView = findViewById(R.id.setting_time_parent_layout);
		View durationView = findViewById(R.id.setting_duration_parent_layout);
		View targetView = findViewById(R.id.setting_target_parent_layout);
		View calorieView = findViewById(R.id.setting_calorie_parent_layout);
		View nullView = findViewById(R.id.setting_null_parent_layout);
		// KU and M5 use fixed background drawables, and other themes pick a color by name, e.g.
		// "M2" gives gray_bcg_color_m2. The five field panels all share one theme color, and
		// saveButton must already have been found by initViews.
		if ("KU".equals(theme)) {
			parentLayout.setBackgroundResource(R.drawable.faxian_bei_bg);
		} else if ("M5".equals(theme)) {
			parentLayout.setBackgroundResource(R.drawable.m5_bg);
		} else {
			BackgroundUtils.applyColor(this, "gray_bcg_color_" + theme.toLowerCase(),
					parentLayout);
		}
		BackgroundUtils.applyColor(this,
				"blue_title_bcg_color_" + theme.toLowerCase(), timesView);
		BackgroundUtils.applyColor(this,
				"blue_title_bcg_color_" + theme.toLowerCase(), durationView);
		BackgroundUtils.applyColor(this,
				"blue_title_bcg_color_" + theme.toLowerCase(), targetView);
		BackgroundUtils.applyColor(this,
				"blue_title_bcg_color_" + theme.toLowerCase(), calorieView);
		BackgroundUtils.applyColor(this,
				"blue_title_bcg_color_" + theme.toLowerCase(), nullView);

		BackgroundUtils.applyDrawable(this, "bgbutton_" + theme.toLowerCase(),
				saveButton);
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.title_text);
		backButton = (ImageButton) this.findViewById(R.id.title_back_btn);
		rightButton = (ImageButton) this.findViewById(R.id.title_right_btn);
		saveButton = (Button) this.findViewById(R.id.setting_save_btn);

		// The title text is fixed here rather than taken from string resources, so it does not
		// follow the device language.
		titleText.setText("运动目标设定");
		rightButton.setVisibility(View.INVISIBLE);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		timesEdit = (EditText) this.findViewById(R.id.setting_time_edit);
		durationEdit = (EditText) this.findViewById(R.id.setting_duration_edit);
		targetEdit = (EditText) this.findViewById(R.id.setting_target_edit);
		calorieEdit = (EditText) this.findViewById(R.id.setting_calorie_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			// 返回键
			finish();
			break;
		case R.id.setting_save_btn:
			// 保存设置
			if (!TextUtils.isEmpty(calorieEdit.getText().toString())) {
				PrefUtils.putInt(this, MyContans.calori_goal,
						Integer.parseInt(calorieEdit.getText().toString()));
			} else {
				PrefUtils.putInt(this, MyContans.calori_goal, 400);
			}
			if (!TextUtils.isEmpty(durationEdit.getText().toString())) {
				// Duration is stored as a float, so input such as 1.5 is accepted; the other three
				// goals must be whole numbers.
				PrefUtils
						.putFloat(this, MyContans.sportduration_goal,
								Float.valueOf(durationEdit.getText().toString()));
			} else {
				PrefUtils.putFloat(this, MyContans.sportduration_goal, 1f);
			}
			if (!TextUtils.isEmpty(timesEdit.getText().toString())) {
				PrefUtils.putInt(this, MyContans.sporttimes_goal,
						Integer.parseInt(timesEdit.getText().toString()));
			} else {
				PrefUtils.putInt(this, MyContans.sporttimes_goal, 2);
			}
			if (!TextUtils.isEmpty(targetEdit.getText().toString())) {
				PrefUtils.putInt(this, MyContans.TARGET_NUMBER,
						Integer.parseInt(targetEdit.getText().toString()));
			} else {
				PrefUtils.putInt(this, MyContans.TARGET_NUMBER, 350);
			}
			// No extras are returned, so the caller has to read the new goals from preferences.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_goal);
		// initViews must run first because applyTheme styles saveButton.
		initViews();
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

}
