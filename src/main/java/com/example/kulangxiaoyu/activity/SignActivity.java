/*
 * Screen with a back button and a share button. Tapping share sends a sign request through
 * ApiRequests, whose reply is handled by a SignCallback holding this activity, while back simply
 * finishes the activity.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.ApiRequests;
import unnamed.SignCallback;

public class SignActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.switch_btn);
		backButton.setOnClickListener(this);
		// The header text view with id switch_btn is reused as a label showing the "change"
		// string.
		titleText.setText(getResources().getString(R.string.change));

		Button shareButton = (Button) findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
	}

	private void submit() {
		// A new ApiRequests is created on every tap, so repeated taps send repeated requests.
		new ApiRequests().sign(new SignCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.share_btn:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		initViews();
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
