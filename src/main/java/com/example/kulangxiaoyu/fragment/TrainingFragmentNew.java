/*
 * Hosts a training screen: it inflates its layout, then, once the activity exists, binds a title,
 * three tab buttons and a hidden back button to one shared click listener and paints a
 * theme-dependent page background. Analytics page start and end are reported in onResume and
 * onPause under one page name. A radio-group callback moves a pager to page 0 or 1.
 */
package com.example.kulangxiaoyu.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import unnamed.BackgroundUtils;
import unnamed.TrainingClickListener;

public class TrainingFragmentNew extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	
	private ImageButton tabButton1;
	private ImageButton tabButton2;
	private ImageButton tabButton3;
	private TextView titleText;
	private ImageButton backButton;
	private RelativeLayout backgroundLayout;
	private MyViewPager viewPager;
	View rootView;
	
	View.OnClickListener clickListener;
	
	public TrainingFragmentNew() {
		// Created in the constructor so that one listener instance is attached to all four buttons
		// in initViews; it receives this fragment so it can act on it.
		clickListener = new TrainingClickListener(this);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent and no attach, so the container's layout params are not
		// applied; rootView is kept because initViews looks every view up from it later.
		rootView = inflater.inflate(R.layout.mytraining_new, null, false);
		return rootView;
	}


	private void applyBackground(){
		FragmentActivity activity = getActivity();
		// The theme code is compared ignoring case, so "m5" and "M5" pick the same background; a
		// code matching none of the five branches leaves the layout's own background untouched.
		if (MyApplication.getInstance().themeCode
				.equalsIgnoreCase("M5")) {
			BackgroundUtils.setPageBackground(activity,
					"activity_topicdetail_m5", backgroundLayout);
		} else if (MyApplication.getInstance().themeCode
				.equalsIgnoreCase("M4")) {
			BackgroundUtils.setPageBackground(activity,
					"activity_topicdetail_m4", backgroundLayout);
		} else if (MyApplication.getInstance().themeCode
				.equalsIgnoreCase("M1")) {
			BackgroundUtils.setPageBackground(activity,
					"activity_topicdetail_m1", backgroundLayout);
		} else if (MyApplication.getInstance().themeCode
				.equalsIgnoreCase("m9")) {
			BackgroundUtils.setPageBackground(activity,
					"activity_topicdetail_m9", backgroundLayout);
		} else if (MyApplication.getInstance().themeCode
				.equalsIgnoreCase("ma")) {
			BackgroundUtils.setPageBackground(activity,
					"activity_topicdetail_ma", backgroundLayout);
		}
	}
	
	/**
	 * Must run after onCreateView has set rootView, otherwise every lookup here works on a null
	 * root; calling it from onActivityCreated keeps that order.
	 */
	public void initViews()
	{
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.mytraining_background);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.action_mytraining));
		tabButton1 = (ImageButton) rootView.findViewById(R.id.btn_tab1);
		tabButton2 = (ImageButton) rootView.findViewById(R.id.btn_tab2);
		tabButton3 = (ImageButton) rootView.findViewById(R.id.btn_tab3);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		tabButton1.setOnClickListener(clickListener);
		tabButton2.setOnClickListener(clickListener);
		tabButton3.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		// Called last because it needs backgroundLayout, which is looked up at the start of this
		// method.
		applyBackground();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActualFragmentScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is reported as one span under
		// the same page name.
		MobclickAgent.onPageStart("ActualFragmentScreen");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Either recognised radio id scrolls with animation because the second argument is true;
		// any other id is ignored.
		case R.id.mytraining_new_radiogroup_news:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.mytraining_new_radiogroup_trends:
			viewPager.setCurrentItem(1, true);
			break;
		}
	}

}
