/*
 * Shows the training menu: three image tiles that open the real-time, micro-classroom and
 * training-video activities. initView hides the two title-bar buttons, sets the title and wires
 * the tiles to onClick, which sends each tile to its own open method. initData swaps in
 * simplified-Chinese tile backgrounds when the app is not in English and simplified Chinese is
 * set. The real-time and video tiles also log an analytics event, and onPause and onResume report
 * the page to the same analytics agent.
 */
package com.zalriro.cq.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriro.cq.base.BaseFragment;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MicroClassroomActivity;
import com.example.kulangxiaoyu.activity.RealtimeActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.vedio.VedioActivity;
import com.umeng.analytics.MobclickAgent;

public class TrainingFragment extends BaseFragment implements View.OnClickListener {

	private ImageButton leftButton;
	private ImageButton rightButton;
	private ImageView realtimeImage;
	private ImageView microClassroomImage;
	private ImageView trainingVideoImage;
	private TextView titleText;
	private Context context;

	/**
	 * Unlike the other two tiles, this one logs no analytics event.
	 */
	private void openMicroClassroom() {
		Intent intent = new Intent(context, MicroClassroomActivity.class);
		context.startActivity(intent);
	}

	private void openTrainingVideo() {
		MobclickAgent.onEvent(context, "TrainingVideo");
		Intent intent = new Intent(context, VedioActivity.class);
		context.startActivity(intent);
	}

	private void openRealtime() {
		MobclickAgent.onEvent(context, "TrainingRT");
		Intent intent = new Intent(context, RealtimeActivity.class);
		context.startActivity(intent);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_training, null, false);
	}

	@Override
	public void initData() {
		if (!MyApplication.getInstance().isEnglish() && MyApplication.isSimplifiedChinese) {
			realtimeImage.setBackgroundResource(R.drawable.realtime_background_sc);
			microClassroomImage.setBackgroundResource(R.drawable.microclassroom_background_sc);
			trainingVideoImage.setBackgroundResource(R.drawable.trainingvideo_background_sc);
		}
	}

	@Override
	public void initView(View v) {
		// context is stored here and later used to start each activity and to log events.
		context = getActivity();
		leftButton = (ImageButton) v.findViewById(R.id.activity_main_btn_left);
		rightButton = (ImageButton) v.findViewById(R.id.activity_main_btn_right);
		titleText = (TextView) v.findViewById(R.id.activity_main_title);
		realtimeImage = (ImageView) v.findViewById(R.id.fragment_training_realtime);
		microClassroomImage = (ImageView) v.findViewById(R.id.fragment_training_microclassroom);
		trainingVideoImage = (ImageView) v.findViewById(R.id.fragment_training_video);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		titleText.setText(R.string.training);
		realtimeImage.setOnClickListener(this);
		microClassroomImage.setOnClickListener(this);
		trainingVideoImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_training_realtime:
			openRealtime();
			break;
		case R.id.fragment_training_microclassroom:
			openMicroClassroom();
			break;
		case R.id.fragment_training_video:
			openTrainingVideo();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
}
