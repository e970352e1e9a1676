/*
 * Edits one line of profile text, either a signature or a brand-and-model value, and returns it to
 * the caller. start passes the mode and the current text as extras, and onCreate reads them before
 * initViews uses them. The confirm button returns the edited text with a result code that tells
 * the two modes apart.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.ContentTextWatcher;
import unnamed.KeyboardUtil;

public class SettingSignatureActivity extends Activity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;
	private ImageButton confirmButton;
	private EditText contentEdit;
	private TextView countText;
	private String flagType;
	private String content;

	public static TextView getCountText(SettingSignatureActivity activity) {
		return activity.countText;
	}

	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.title_back_btn);
		titleText = (TextView) this.findViewById(R.id.title_text);
		confirmButton = (ImageButton) this.findViewById(R.id.title_right_btn);
		confirmButton.setBackgroundResource(R.drawable.tishi_sure_btn);

		contentEdit = (EditText) this.findViewById(R.id.setting_title_edit);
		countText = (TextView) this.findViewById(R.id.setting_text_count_text);

		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Any flagType other than "signature" gets the brand hint and the brand result, but the
		// title is set only for "brand"; other values keep the layout's title.
		if ("signature".equals(flagType)) {
			titleText.setText(getResources().getString(R.string.user_signature));
		} else if ("brand".equals(flagType)) {
			titleText.setText(getResources().getString(R.string.brand_and_model_s));
		}
		if ("signature".equals(flagType)) {
			if (TextUtils.isEmpty(content)) {
				contentEdit.setHint(getResources().getString(R.string.user_signature_hint));
			} else {
				contentEdit.setText(content);
			}
		} else {
			if (TextUtils.isEmpty(content)) {
				contentEdit.setHint(getResources().getString(R.string.brand_and_model_s_hint));
			} else {
				contentEdit.setText(content);
			}
		}

		// The counter starts from the prefilled text, e.g. a 12-character signature shows 12/75.
		// ContentTextWatcher is built with this activity, and getCountText exposes the counter to
		// code outside the class.
		KeyboardUtil.showKeyboard(contentEdit);
		countText.setText(contentEdit.getText().toString().length() + "/75");
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	public static void start(Activity activity, String flag, String content,
			int requestCode) {
		Intent intent = new Intent(activity, SettingSignatureActivity.class);
		intent.putExtra("flagType", flag);
		intent.putExtra("content", content);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// Signature mode returns result code 100 with extra "signature"; every other mode
			// returns 99 with extra "brand". The keyboard is hidden before finish so it does not
			// stay open over the previous screen.
			Intent intent = new Intent();
			if ("signature".equals(flagType)) {
				intent.putExtra("signature", contentEdit.getText().toString());
				setResult(100, intent);
			} else {
				intent.putExtra("brand", contentEdit.getText().toString());
				setResult(99, intent);
			}
			KeyboardUtil.hideKeyboard(this);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_title_content);
		// Read before initViews, which picks the title, hint and prefilled text from them; both
		// are null when the screen is started without these extras.
		flagType = getIntent().getStringExtra("flagType");
		content = getIntent().getStringExtra("content");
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
