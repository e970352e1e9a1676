/*
 * Shares a screenshot of the share_mcheck view to QQ, QZone, WeChat or WeChat Moments, and closes
 * when the confirm button is tapped. initViews makes the confirm button visible and registers this
 * activity as the listener for both the platform list and the button. A platform tap unchecks its
 * button and opens a one-key share dialog for that platform.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.kulangxiaoyu.R;
import com.umeng.analytics.MobclickAgent;

public class ShareRangeActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	View shareView;
	private Button confirmButton;
	private RadioButton qzoneButton;
	private RadioButton qqButton;
	private RadioButton wechatButton;
	private RadioButton momentsButton;
	private RadioGroup platformGroup;

	private void initViews() {
		shareView = findViewById(R.id.share_mcheck);
		confirmButton = (Button) findViewById(R.id.share_confirm_btn);
		// The confirm button is forced visible here, whatever visibility the layout gives it.
		confirmButton.setVisibility(View.VISIBLE);
		qzoneButton = (RadioButton) findViewById(R.id.platform_qzone);
		qqButton = (RadioButton) findViewById(R.id.platform_qq);
		wechatButton = (RadioButton) findViewById(R.id.platform_wechat);
		momentsButton = (RadioButton) findViewById(R.id.platform_moments);
		platformGroup = (RadioGroup) findViewById(R.id.platform_list);
		platformGroup.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);
	}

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

		// The captured view is always shareView; no flag selects another view here.
		oks.setViewToShare(shareView);

		oks.setText("   ");

		// 启动分享
		oks.setDialogMode();
		oks.setPlatform(platform);
		oks.show(getApplicationContext());
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Each platform id unchecks its own button and passes that platform's NAME to
		// shareToPlatform. A checked id that matches none of them does nothing.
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
		switch (v.getId()) {
		case R.id.share_confirm_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_range);
		// initViews needs the layout set first, since every lookup goes through findViewById.
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking here is paired with the call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
