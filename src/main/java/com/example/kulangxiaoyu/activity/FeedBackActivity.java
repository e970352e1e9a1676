/*
 * Collects free text from an EditText and posts it as the "remark" body parameter through
 * HttpHelper, and FeedbackCallback receives the reply. BaseActivity's initView wires the back and
 * commit buttons; initData does nothing here.
 */
package com.example.kulangxiaoyu.activity;

import com.example.kulangxiaoyu.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalriro.cq.base.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import unnamed.FeedbackCallback;
import unnamed.HttpHelper;
import unnamed.ToastUtil;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backBtn;
	private Button commitBtn;
	private EditText feedBackEt;

	/**
	 * Each call sends one POST; the reply goes only to the FeedbackCallback built on this
	 * activity.
	 */
	private void commitFeedBack(String feedbackStr) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("remark", feedbackStr);
		String url = "https://appserv.example/FeedbackController/addRemark";
		HttpHelper.post(url, params,
				new FeedbackCallback(this));
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_feedback);
		backBtn = (ImageButton) findViewById(R.id.backbtn);
		commitBtn = (Button) findViewById(R.id.feedback_commit);
		feedBackEt = (EditText) findViewById(R.id.feedback_et);
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.feedback_commit:
			String feedbackStr = feedBackEt.getText().toString();
			// Only an empty string is refused and shown a toast; text made only of spaces still
			// passes and is sent.
			if (! feedbackStr.isEmpty()) {
				commitFeedBack(feedBackEt.getText().toString());
			}else {
				ToastUtil.show(this,R.string.twitter_empty_tips,Toast.LENGTH_SHORT);
			}
			
			break;
		}

	}
}
