/*
 * Runs the settings screen: a list of settings rows built from the app version name, a logout
 * button, and a full-screen popup dialog used for prompts and text input. Confirming a dialog can
 * send short commands to the connected Bluetooth device through the shared connection held by the
 * application object. Replies arrive in onDataReceived only while the screen is in front, because
 * onResume registers this activity as the data receiver and onPause clears it. Static helpers let
 * code outside the class show dialogs, send commands and read private state. Logout resets the
 * theme and stored cookies, then restarts the app in a new process.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.ScrollDisabledListView;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.umeng.analytics.MobclickAgent;

import unnamed.BackgroundUtils;
import unnamed.BleDataReceiver;
import unnamed.BackAnimationListener;
import unnamed.CookieHolder;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.AppPaths;
import unnamed.PopupTouchInterceptor;
import unnamed.SettingItemClickListener;
import unnamed.SettingsAdapter;

public class SettingActivity extends Activity implements View.OnClickListener,
		BleDataReceiver {

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightButton;
	private ScrollDisabledListView settingList;
	private PopupWindow popupWindow;
	private Button logoutButton;
	private SettingsAdapter settingAdapter;

	private String theme;
	/**
	 * True only when the adapter reports exactly ten rows, as set in initViews; code outside the
	 * class reads it through getFullList.
	 */
	private boolean fullList = false;
	/**
	 * Both this and inputEdit are set again each time showDialog builds a popup, so they refer to
	 * the most recent dialog; sendCommand uses loadingView, so a dialog must have been shown
	 * first.
	 */
	private View loadingView;
	private EditText inputEdit;

	private MyApplication app;

	/**
	 * 重启app
	 */
	public void restartApp() {
		// Starts the welcome screen in a new task, then kills this process so the whole app starts
		// over; the analytics agent is told first because nothing runs after killProcess.
		Intent intentc = new Intent(this, WelcomActivity.class);
		intentc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intentc);
		MobclickAgent.onKillProcess(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void goBack(View view) {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.listenner_goback_btn_anim);
		// BackAnimationListener is handed this activity and receives the animation's callbacks, so
		// any follow-up step hangs on the animation rather than on the tap itself.
		anim.setAnimationListener(new BackAnimationListener(this));
		view.startAnimation(anim);
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.title_text);
		backButton = (ImageButton) this.findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(this);

		rightButton = (ImageButton) this.findViewById(R.id.title_right_btn);
		rightButton.setVisibility(View.GONE);

		settingList = (ScrollDisabledListView) this
				.findViewById(R.id.setting_list);
		logoutButton = (Button) this.findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);

		// The version name is read once here and handed to the adapter when it is built.
		settingAdapter = new SettingsAdapter(this, getVersionName());
		// A transparent selector stops the list from drawing its default highlight on pressed
		// rows.
		settingList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		settingList.setAdapter(settingAdapter);

		fullList = settingAdapter.getCount() == 10;

		settingList.setOnItemClickListener(new SettingItemClickListener(this));
	}

	/**
	 * Static bridge into the private showDialog, like the other static helpers below, for code
	 * that holds only a reference to this activity.
	 */
	public static void showDialogFor(SettingActivity activity, String hint,
			String text, int type, boolean showInput) {
		activity.showDialog(hint, text, type, showInput);
	}

	private void showDialog(String hint, String text, int type,
			boolean showInput) {
		View popView = View.inflate(this, R.layout.usercentet_pop_lay, null);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.setting_sport_pop_anim);
		popView.startAnimation(animation);
		loadingView = popView.findViewById(R.id.user_center_pop_loading_view);
		inputEdit = (EditText) popView.findViewById(R.id.user_title_pop_edit);
		TextView hintText = (TextView) popView.findViewById(R.id.pop_title_text);
		TextView dialogText = (TextView) popView.findViewById(R.id.text_dialog);
		// With input shown, hint becomes the title and the message text is hidden; otherwise the
		// input is hidden, the title keeps its layout default when hint is empty, and text fills
		// the message. hint must not be null in the second branch because isEmpty is called on it.
		if (showInput) {
			hintText.setText(hint);
			dialogText.setVisibility(View.GONE);
		} else {
			inputEdit.setVisibility(View.GONE);
			if (!hint.isEmpty()) {
				hintText.setText(hint);
			}
			dialogText.setText(text);
		}
		Button cofirmButton = (Button) popView.findViewById(R.id.confirm_btn);
		Button cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
		// The popup covers the whole screen and is focusable, so it takes input ahead of the
		// activity underneath.
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(titleText, Gravity.START, 0, 0);
		// The type passed in is handed unchanged to the confirm listener, and this method never
		// reads it itself; the cancel listener gets the popup view it belongs to.
		cofirmButton.setOnClickListener(new DialogConfirmListener(this, type));
		cancelBtn.setOnClickListener(new DialogCancelListener(this, popView));

		LinearLayout parentLayout = (LinearLayout) popView
				.findViewById(R.id.user_pop_parent_layout);
		// theme is read in applyTheme, so this works only after onCreate has run; resources are
		// looked up by name, e.g. theme "M5" gives updateyuanjiao_m5 and bgbutton_m5.
		BackgroundUtils.applyDrawable(this,
				"updateyuanjiao_" + theme.toLowerCase(), parentLayout);
		BackgroundUtils.applyDrawable(this,
				"bgbutton_" + theme.toLowerCase(), cofirmButton);
	}
	
	@SuppressLint("DefaultLocale")
	private void applyTheme() {
		RelativeLayout parentLayout = (RelativeLayout) this
				.findViewById(R.id.setting_parstlay);
		View headLayout = findViewById(R.id.head_parent_layout);
		// Kept in a field because showDialog also builds its resource names from it.
		theme = MyApplication.themeCode;
		// KU and M5 use fixed background drawables, and any other code picks a color by name, e.g.
		// "M1" gives gray_bcg_color_m1. The head color and the logout button style are looked up
		// by name for every theme, including KU and M5.
		if ("KU".equals(theme)) {
			parentLayout.setBackgroundResource(R.drawable.faxian_bei_bg);
		} else if ("M5".equals(theme)) {
			parentLayout.setBackgroundResource(R.drawable.m5_bg);
		} else {
			BackgroundUtils.applyColor(this, "gray_bcg_color_" + theme.toLowerCase(),
					parentLayout);
		}
		BackgroundUtils.applyColor(this, "head_bg_" + theme.toLowerCase(), headLayout);
		BackgroundUtils.applyDrawable(this, "login_btn_bg_" + theme.toLowerCase(),
				logoutButton);
	}

	public String getVersionName() {
		String versionName;
		// Falls back to an empty string when the package lookup throws.
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName;
	}

	private void sendCommand(byte command) {
		// buffer repeats the first four bytes of dataBuffer and its zero tail, so it equals
		// dataBuffer's first 19 bytes, which are what the checksum covers; bytes 4 to 18 stay zero
		// in both.
		byte[] buffer = new byte[19];
		buffer[0] = 0x5f;
		buffer[1] = 0x60;
		buffer[2] = (byte) 0xA5;
		buffer[3] = command;
		byte[] dataBuffer = new byte[20];
		dataBuffer[0] = 0x5f;
		dataBuffer[1] = 0x60;
		dataBuffer[2] = (byte) 0xA5;
		dataBuffer[3] = command;
		// 最后一个字节为前19个字节的校验值
		dataBuffer[19] = CookieHolder.checksum(buffer);
		// Shows the loading indicator of the most recent dialog; nothing here hides it again, and
		// the popup is only dismissed by a matching reply in onDataReceived.
		loadingView.setVisibility(View.VISIBLE);
		sendData(dataBuffer);
	}

	public static void sendCommandTo(SettingActivity activity, byte command) {
		activity.sendCommand(command);
	}

	public static PopupWindow getPopupWindow(SettingActivity activity) {
		return activity.popupWindow;
	}

	public static boolean getFullList(SettingActivity activity) {
		return activity.fullList;
	}

	@Override
	public void onDataReceived(Context context, Intent intent, String action, String inputfrom) {
		// Accepts only data-available broadcasts from the notify characteristic whose frame starts
		// with the same three header bytes sendCommand writes and that passes the checksum check.
		if ("com.rfstar.ble.service.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
			String charaUUID = intent
					.getStringExtra("com.rfstar.ble.service.characteristic");
			if (charaUUID.contains(AppPaths.notifyCharUuid)) {
				byte[] dataArray = intent
						.getByteArrayExtra("com.rfstar.ble.service.EXTRA_DATA");
				if (dataArray[0] == 0x5F && dataArray[1] == 0x60
						&& dataArray[2] == (byte) 0xA5
						&& CookieHolder.verifyChecksum(dataArray)) {
					// Byte 3 is the reply code: 0x05 shows the password-error message and 0x04 the
					// password-changed message, and both close the popup; any other code leaves
					// the popup open.
					if (dataArray[3] == 0x05) {
						popupWindow.dismiss();
						Toast.makeText(this, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
					} else if (dataArray[3] == 0x04) {
						popupWindow.dismiss();
						Toast.makeText(this, getString(R.string.change_pwd_succeed), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	public void sendData(byte[] data) {
		// Without a connection the data is dropped and the user sees a disconnected message;
		// nothing is queued to send later.
		if (app.deviceConnection != null) {
			app.deviceConnection.writeCharacteristic(AppPaths.writeServiceUuid,
					AppPaths.writeCharUuid, data);
		} else {
			Toast.makeText(this, R.string.rfstar_device_disconnected, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.logout_btn:
			// 退出的清空theme
			MyApplication.themeCode = "KU";
			// Clears every cookie kept in preferences by the xUtils cookie store.
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(
					getApplicationContext());
			cookieStore.clear();
			finish();
			// Assumes the application's current activity is a MainActivity, since the cast fails
			// otherwise; both screens are finished before restartApp kills the process.
			MainActivity mainActivity = (MainActivity) app.getCurrentActivity();
			mainActivity.finish();
			restartApp();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		app = (MyApplication) getApplication();
		initViews();
		applyTheme();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Not in front, the screen gets no more of the racket's data; onResume sets it again.
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Pairs with the clearing in onPause, so device replies reach this screen only while it is
		// in front.
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(this);
		}
	}
}
