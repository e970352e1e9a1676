/*
 * Main screen of the app: it shows the bottom-tab pages in one FrameLayout, scans for and connects
 * to a Bluetooth LE racket device, turns the device's GATT broadcasts into UI updates, and writes
 * command packets back to it. Pages are built by pagerAdapter and placed by switchTab, which also
 * starts and stops the real-time measuring mode, its voice readout and the periodic tasks on
 * mainHandler. Device data arrives through onDataReceived once onResume has registered this
 * activity with app.deviceConnection, and data packets go on to mainHandler as messages.
 * applyDeviceName must run before notifications are enabled or packets are written, because both
 * use the UUID strings it puts into AppPaths. The static accessors at the end let the listener,
 * runnable and handler classes reach private state.
 */
package com.example.kulangxiaoyu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShakeListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.BlueToothBean;
import com.example.kulangxiaoyu.fragment.AthleticsFragment;
import com.example.kulangxiaoyu.views.AcProgressBar;
import com.example.kulangxiaoyu.views.RefreshableView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshListener;
import unnamed.ToastUtil;
import unnamed.MainCheckedChangeListener;
import unnamed.ScanToggleClickListener;
import unnamed.ConnectCheckRunnable;
import unnamed.BleScanCallback;
import unnamed.DismissPopupAnimationListener;
import unnamed.ScanActionClickListener;
import unnamed.StopScanRunnable;
import unnamed.SetImageAnimationListener;
import unnamed.ShowPopupClickListener;
import unnamed.UpdatePopupTouchInterceptor;
import unnamed.ScanDismissListener;
import unnamed.PeriodicSendRunnable;
import unnamed.ConnectDeviceClickListener;
import unnamed.DeviceItemClickListener;
import unnamed.MainTouchListener;
import unnamed.HideViewsClickListener;
import unnamed.ShowMenuClickListener;
import unnamed.ModeCheckedChangeListener;
import unnamed.MainPagerAdapter;
import unnamed.PollingTask;
import unnamed.MainMessageHandler;
import unnamed.MainShakeListener;
import unnamed.MainActionClickListener;
import unnamed.BluetoothDeviceAdapter;
import unnamed.ConfirmDialog;
import unnamed.CalibrationCallback;
import unnamed.DataManager;
import unnamed.AthleticsPageCallback;
import unnamed.BluetoothCallback;
import unnamed.Refreshable;
import unnamed.PendingItem;
import unnamed.BleDataReceiver;
import unnamed.AppPaths;
import unnamed.ByteUtils;
import unnamed.PrefUtils;
import unnamed.BackgroundUtils;
import unnamed.ShareTracker;
import unnamed.DateUtils;
import unnamed.CookieHolder;

/**
 * 应用的主activity：管理底部标签页的切换、蓝牙设备的扫描与连接、与设备之间的数据收发以及分享功能
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements RefreshListener, MediaPlayer.OnCompletionListener,
		RadioGroup.OnCheckedChangeListener, BleDataReceiver {

	/**
	 * Shows the connected device name or the disconnect text, and is the anchor view for both
	 * popups.
	 */
	public TextView titleView;
	/**
	 * updatePopup is the device-list popup built by showUpdateDialog; touchPopup is the waiting
	 * popup from showTouchPopup, which is dismissed once GATT services are discovered.
	 */
	private PopupWindow updatePopup, touchPopup;
	private AthleticsFragment athleticsFragment;

	/**
	 * Created in initViews and handed as the same list instance to deviceAdapter, so entries added
	 * while scanning show up in the popup list; toggleScan clears it at the start of each scan.
	 */
	private ArrayList<BlueToothBean> scannedDevices = null;
	public Handler mainHandler;
	boolean dataReady = false;
	public boolean connected = false;
	/**
	 * scanning mirrors whether an LE scan was started by toggleScan. While soundFinished is true,
	 * onCompletion does nothing, so the chain of voice clips stops.
	 */
	private boolean scanning, soundFinished = true;
	/**
	 * sampleIntervalMs is the 3000 ms delay before sampleTask first runs after the measuring tab
	 * opens; strokeCount is compared with 30 when tab 4 is shown.
	 */
	private int sampleIntervalMs = 3 * 1000, strokeCount = 0;
	protected int mode = 1;
	/**
	 * Index of the page built by initViews, so the first page shown is 0.
	 */
	public int currentTabIndex = 0;
	float[] gaugeValues = { 0.0F, 0.0F, 0.0F, 0.0F };
	public Fragment currentFragment = null;
	/**
	 * The three prompt texts are read from string resources at the start of onCreate.
	 */
	public String secondPromptText;
	public String thirdPromptText;
	/** 第一个提示音 */
	String firstPromptText;
	public int initialTab = 1;
	public int selectedIndex = -1;

	private View tabContainer;
	private ImageView iconOne, iconTwo, iconThree, actionIcon, bottomLine;
	/**
	 * Bound by getRealTimeView from the measuring page; showSportData needs them, so it only works
	 * after tab 5 has been shown.
	 */
	private AcProgressBar leftGauge, middleGauge, rightGauge;

	/**
	 * A single player reused for every clip: playSound resets it each time, its completion drives
	 * onCompletion, and onDestroy releases it.
	 */
	public MediaPlayer mediaPlayer;
	private Button startButton;
	/**
	 * statusText is the connect-state label inside the device-list popup; actionLabel shows the
	 * stroke name on the measuring page.
	 */
	private TextView statusText, actionLabel;

	private Vibrator vibrator;
	private RefreshableView refreshView;
	private BluetoothDeviceAdapter deviceAdapter;
	public Button circleButton;// 首页的圆形按钮
	private RelativeLayout layout1;
	private AlertDialog.Builder exitDialogBuilder;
	/**
	 * Told about each change of connection state in onDisconnected and after services are
	 * discovered.
	 */
	private BluetoothCallback dataListener;
	private DataManager dataManager;
	private AthleticsPageCallback callback;
	private CalibrationCallback workoutHelper;
	/**
	 * Asked to refresh when tab 4 opens after more than 30 strokes.
	 */
	private Refreshable reportHelper;
	CompoundButton.OnCheckedChangeListener toggleListener = new MainCheckedChangeListener(this);
	private MyApplication app;
	/**
	 * Stays null when the device has no Bluetooth adapter or LE support is off; toggleScan checks
	 * it before scanning.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Positions in this list are the indexes callers pass: 0 to 9 are R.raw.a0 to a9, then valid,
	 * ten, stop and speed at 10 to 13, so playSound(mediaPlayer, 13) plays R.raw.speed.
	 */
	private ArrayList<Integer> soundResIds;
	/**
	 * Set back to 0 each time a new speed value is announced.
	 */
	public int progressIndex = 0;

	private RadioButton rb1, rb2, rb4, rb5;
	public RadioButton rb3;
	public RadioGroup rg1;
	/**
	 * Set to the activity itself in onCreate, so animations and toasts use an activity context.
	 */
	private Context appContext;

	/** 分享布局容器 */
	private LinearLayout shareLayout;

	private RadioGroup shareRadioGroup;
	/** 微信好友 */
	private RadioButton wechatRadio;
	/** 微信朋友圈 */
	private RadioButton wechatMomentsRadio;
	/** QQ */
	private RadioButton qqRadio;
	/** 截屏分享 */
	private RadioButton screenshotRadio;
	/**
	 * The container that switchTab adds pages to, and the view that is captured for screenshot
	 * shares.
	 */
	private FrameLayout fragmentPager2;

	public long lastActionTime;
	public long lastTime = 0;
	/**
	 * Posted sampleIntervalMs after tab 5 opens and removed by switchTab when any other tab is
	 * chosen while measuring.
	 */
	Runnable sampleTask = new PeriodicSendRunnable(this);// 定时发送的任务
	/**
	 * showSlideMenu triggers it with titleView as the clicked view.
	 */
	View.OnClickListener clickListener = new ShowMenuClickListener(this);
	RadioGroup.OnCheckedChangeListener tabCheckListener = new ModeCheckedChangeListener(this);
	/**
	 * Builds the pages for switchTab; destroyItem is not what removes them, so pages stay in
	 * fragmentPager2 once added.
	 */
	FragmentStatePagerAdapter pagerAdapter = new MainPagerAdapter(this,
			getSupportFragmentManager());
	/**
	 * True while tab 0 is shown, so leaving tab 0 removes heartbeatTask once rather than on every
	 * tab change.
	 */
	private boolean onFirstTab;
	private boolean autoRefresh = true;
	/**
	 * Set through setPendingCalibration and used up the next time tab 1 is shown, if a
	 * workoutHelper is set.
	 */
	private boolean pendingCalibration = false;
	/**
	 * True while tab 5, the real-time page, is shown; switchTab uses it to stop sampling and sound
	 * when another tab is picked.
	 */
	public boolean measuring = false;

	private boolean syncing = false;
	/**
	 * 为true时，收到的击球速度会进行语音播报
	 * */
	private boolean firstSample = true;
	private int retryCount = 0;
	/**
	 * Decimal text of the speed value to read out; buildDigitResIds parses it.
	 */
	private String valueText = "";
	private String deviceCode = "";
	/**
	 * Started in onResume and stopped in onPause and onStop, so shaking only counts while the
	 * screen is in front.
	 */
	public ShakeListener shakeListener = null;
	/**
	 * Gates the adapter setup, the scan callback, toggleScan and checkBluetoothSupported.
	 */
	public boolean bluetoothSupported = false;
	/**
	 * Gets N1 and M1 only when Bluetooth LE is supported; exposed through getSupportedDeviceCodes.
	 */
	private ArrayList<String> supportedDeviceCodes = new ArrayList<String>();

	/**
	 * The compressed screenshot written by saveBitmapForShare; deleted when request 100 returns in
	 * onActivityResult.
	 */
	private File shareImageFile;
	/** 蓝牙扫描的回调 */
	private BluetoothAdapter.LeScanCallback leScanCallback;

	/**
	 * 待播放的数字语音在音效列表中的序号
	 * */
	public List<Integer> digitResIds = new ArrayList<Integer>();
	/**
	 * Set by the first back press; the second press exits. A what-8888 message is posted 2000 ms
	 * after the first press.
	 */
	public boolean exitPending = false;
	private boolean hasCheckedUpdate = false;
	/**
	 * Posted 800 ms after a connection and 1000 ms after a pull-to-refresh while connected;
	 * removed when leaving tab 0 and by cancelTimeout.
	 */
	public Runnable heartbeatTask = new PollingTask(this);

	/**
	 * Setup order matters: storage paths, mainHandler and the bluetoothSupported flag must exist
	 * before initViews, and the sound list before any playback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);
		firstPromptText = getString(R.string.music_effect_1);
		secondPromptText = getString(R.string.music_effect_2);
		thirdPromptText = getString(R.string.music_effect_3);

		setContentView(R.layout.activity_main);
		appContext = this;
		//判断蓝牙是否支持
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
			bluetoothSupported = true;
		app = (MyApplication) getApplication();
		// Registers this screen with the application object so other parts can reach it.
		app.setCurrentActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
		// Push messages are turned on and the push agent is told the app started.
		mPushAgent.enable();// 开始--推送消息
		PushAgent.getInstance(this).onAppStart();
		// Needs CookieHolder.userId, because the app folder is per user.
		initStoragePaths();// 设备的基本路径
		mainHandler = new MainMessageHandler(this);
		// initViews needs bluetoothSupported to be set already and needs mainHandler and the
		// adapter fields. The check above treats API 18 (Android 4.3) and above as supporting Bluetooth
		// LE.
		initViews();// 实例化所有控件
		// Attached after initViews, so the rg1.check call inside initViews does not fire the tab
		// listener.
		rg1.setOnCheckedChangeListener(tabCheckListener);

		shareLayout = (LinearLayout) findViewById(R.id.layout3);
		shareRadioGroup = (RadioGroup) findViewById(R.id.share_radiogroup);
		/** 点击分享--注册监听事件 */
		shareRadioGroup.setOnCheckedChangeListener(this);
		/** 微信分享 */
		wechatRadio = (RadioButton) findViewById(R.id.weixin);
		qqRadio = (RadioButton) findViewById(R.id.qq);
		wechatMomentsRadio = (RadioButton) findViewById(R.id.friendcircle);
		screenshotRadio = (RadioButton) findViewById(R.id.screenshot);
		startButton = (Button) findViewById(R.id.startButton);
		// The vibrator service is fetched once here and used by vibrate.
		vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		shakeListener = new ShakeListener(appContext);
		shakeListener.setOnShakeListener(new MainShakeListener(this));
		startButton.setOnClickListener(new MainActionClickListener(this));
		// initViews already ran switchTab(0), which set a ScanActionClickListener; this replaces
		// it, so the circle button uses ScanToggleClickListener until tab 0 is shown again.
		circleButton.setOnClickListener(new ScanToggleClickListener(this));
		initSoundIds();// 设置打击音效
		/** 分享功能：初始化 */
		try {
			// Any exception from ShareSDK setup is swallowed so the screen still opens; sharing
			// just may not work.
			ShareSDK.initSDK(this);
		} catch (Exception e) {
		}
		// In debug mode the connected look is applied at once, without waiting for a device.
		if (app.isDebugMode) {
			updateConnectedUi();
		}
	}

	/**根据设备名称设置主题码和蓝牙通信所用的UUID
	 * @param PID -- 设备名称
	 */
	public void applyDeviceName(String PID) {
		// themeCode gets the mapped code and themeCodeUpper the raw name. Names starting with A or
		// N take the first UUID set; others containing KU, M, ku or m take the ffe0 set; any other
		// name leaves AppPaths as it was. Example: "N1" gives themeCode "M1" and service "1000";
		// "M3" maps to "KU" and, containing M, takes "ffe0"; "a0" matches neither test, since
		// startsWith is case-sensitive, and keeps the previous UUIDs.
		LogUtils.w("===========main=============="+PID);
		MyApplication.themeCode = mapDeviceCode(PID);
		MyApplication.themeCodeUpper = PID;
		/** 根据从设备中读出的信息，设置相应的颜色 */
		/** 如果设备名称：A开头和N开头，设置第二代的UUID */
		if (PID.startsWith("A") || PID.startsWith("N")) {
			LogUtils.w("========设置2s===========");
			AppPaths.serviceUuid = "1000";
			AppPaths.notifyCharUuid = "3000";
			AppPaths.dataCharUuid = "0003";
			AppPaths.writeServiceUuid = "1000";
			AppPaths.writeCharUuid = "2000";
		} else {
			if (PID.contains("KU") || PID.contains("M") || PID.contains("ku") || PID.contains("m")) {
				AppPaths.serviceUuid = "ffe0";
				AppPaths.notifyCharUuid = "ffe4";
				AppPaths.writeServiceUuid = "ffe5";
				AppPaths.writeCharUuid = "ffe9";
				AppPaths.dataCharUuid = "ffe4";
			}
		}
	}

	private void initStoragePaths() {
		// getExternalStoragePath falls back to the app's private folder, so rootDir always ends in
		// a slash-separated path.
		AppPaths.rootDir = getExternalStoragePath() + "/";// 获取SD卡下的路径
		// 应用目录按用户区分
		AppPaths.appDir = AppPaths.rootDir + "sportband/" + CookieHolder.userId + "/";
		// Only the per-user folder is created here; the subfolder paths below are just strings and
		// are not made on disk by this method.
		new File(AppPaths.appDir).mkdirs();
		AppPaths.imageFile = AppPaths.appDir + "MyImg.jpg";
		AppPaths.updateDir = AppPaths.appDir + "update/";
		AppPaths.dataDir = AppPaths.appDir + "data/";
		AppPaths.mainDataDir = AppPaths.appDir + "maindata/";
		AppPaths.mainDataListDir = AppPaths.appDir + "maindatalist/";
		AppPaths.newsDataListDir = AppPaths.appDir + "newsdatalist/";
		AppPaths.trailListDir = AppPaths.appDir + "traillist/";
	}

	private void initViews() {
		// 存储所有扫描到的蓝牙设备
		scannedDevices = new ArrayList<BlueToothBean>();
		// The adapter and scan callback are set up first, and both depend on bluetoothSupported.
		initBluetoothAdapter();
		initBleScanCallback();
		tabContainer = findViewById(R.id.tab_container);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		rb5 = (RadioButton) findViewById(R.id.radioButton5);
		rb4 = (RadioButton) findViewById(R.id.radioButton4);
		rb3 = (RadioButton) findViewById(R.id.radioButton3);
		rb1 = (RadioButton) findViewById(R.id.radioButton1);
		rb2 = (RadioButton) findViewById(R.id.radioButton2);
		rg1 = (RadioGroup) findViewById(R.id.rg1);
		// Runs before the tab listener is attached in onCreate, so no tab switch fires here.
		rg1.check(R.id.radioButton2);
		bottomLine = (ImageView) findViewById(R.id.bottomLine);
		circleButton = (Button) findViewById(R.id.circleButton);
		// This animation keeps running on the button until a connection or the measuring tab
		// clears it.
		circleButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle_anim));

		fragmentPager2 = (FrameLayout) findViewById(R.id.fragmentPager2);
		titleView = (TextView) findViewById(R.id.titleTextView);
		// Needs tabContainer, circleButton, fragmentPager2 and mainHandler, which is why it comes
		// after the lookups above.
		switchTab(fragmentPager2, currentTabIndex);
		applyTheme();
	}
	/**
	 * 主题的替换工作，根据设备的主题码设置底部栏、背景和按钮的资源
	 */
	private void applyTheme() {
		/** 如果是ku,M3,M6,M7则采用现有布局 */
		if(MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")
				||MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m3")
			||MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m6")
			||MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m7")	){
				// These four codes keep the layout's own resources, so only a log line is written.
				LogUtils.w("========pid3====="+MyApplication.themeCode.toLowerCase());
			}else{
				// Other codes load resources by name with the lowercase code as suffix; for
				// themeCode "M4" that is "bg_bottom_m4", "bg_m4", "sport_selector_m4" and so on,
				// so each supported code needs its full set of resources.
				applyDefaultButtonStyle();
				BackgroundUtils.applyColorBackground(app, "bg_bottom_" + MyApplication.themeCode.toLowerCase(), rg1);
				BackgroundUtils.applyBackground(app, "radio_group_line_" + MyApplication.themeCode.toLowerCase(), bottomLine);
				BackgroundUtils.applyBackground(app, "bg_" + MyApplication.themeCode.toLowerCase(), layout1);
				BackgroundUtils.applyTextSelector(app, "community_selector_" + MyApplication.themeCode.toLowerCase(),
						"bottom_text_color_" + MyApplication.themeCode.toLowerCase(), rb5);
				BackgroundUtils.applyTextSelector(app, "practice_selector_" + MyApplication.themeCode.toLowerCase(),
						"bottom_text_color_" + MyApplication.themeCode.toLowerCase(), rb4);
				BackgroundUtils.applyTextSelector(app, "personal_selector_" + MyApplication.themeCode.toLowerCase(),
						"bottom_text_color_" + MyApplication.themeCode.toLowerCase(), rb3);
				BackgroundUtils.applyTextSelector(app, "analysis_selector_" + MyApplication.themeCode.toLowerCase(),
						"bottom_text_color_" + MyApplication.themeCode.toLowerCase(), rb1);
				BackgroundUtils.applyTextSelector(app, "sport_selector_" + MyApplication.themeCode.toLowerCase(),
						"bottom_text_color_" + MyApplication.themeCode.toLowerCase(), rb2);
		}
	}

	/**
	 * 刷新当前activity
	 */
	private void restartActivity() {
		// Finishing and starting a fresh instance runs onCreate again, which re-reads themeCode
		// and applies the theme for the newly connected device.
		this.finish();
		Intent I = new Intent(getApplication(), MainActivity.class);
		this.startActivity(I);
	}

	/**
	 * 更新连接后的蓝牙界面
	 */
	private void updateConnectedUi() {
		// The title changes only for a non-blank device name; otherwise it keeps its current text.
		// The button is restyled for the theme, marked selected and its animation cleared, and the
		// heartbeat starts 800 ms later.
		if (app.deviceConnection != null && app.deviceConnection.connectedName != null
				&& !TextUtils.isEmpty(app.deviceConnection.connectedName.trim())) {
			titleView.setText(app.deviceConnection.connectedName.trim());// 设置标题栏设备名称
		}

		/** 设置圆圈按钮状态 */
		if (!MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")) {
			applyDefaultButtonStyle();
		} else {
			applyKuButtonStyle();
		}
		circleButton.setSelected(true);
		circleButton.clearAnimation();
		connected = true;

		mainHandler.postDelayed(heartbeatTask, 800);
	}

	private void initSoundIds() {
		soundResIds = new ArrayList<Integer>();
		// The order of these calls fixes the indexes used by playSound and buildDigitResIds;
		// inserting a clip shifts all later ones.
		soundResIds.add(R.raw.a0);
		soundResIds.add(R.raw.a1);
		soundResIds.add(R.raw.a2);
		soundResIds.add(R.raw.a3);
		soundResIds.add(R.raw.a4);
		soundResIds.add(R.raw.a5);
		soundResIds.add(R.raw.a6);
		soundResIds.add(R.raw.a7);
		soundResIds.add(R.raw.a8);
		soundResIds.add(R.raw.a9);
		soundResIds.add(R.raw.valid);
		soundResIds.add(R.raw.ten);
		soundResIds.add(R.raw.stop);
		soundResIds.add(R.raw.speed);
		mediaPlayer = new MediaPlayer();
		// Completion callbacks go to onCompletion, which moves the readout on to the next clip.
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When soundFinished is false, each finished clip sends what 8 to mainHandler, which
		// continues the readout.
		if (soundFinished) {
			return;
		}
		mainHandler.sendEmptyMessage(8);
	}

	public void handleBackPressed() {
		// First press: a toast and a delayed what-8888 message, then return without exiting.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(), R.string.exit_msg, Toast.LENGTH_SHORT).show();
			mainHandler.sendEmptyMessageDelayed(8888, 2000);
			return;
		}

		// Second press: the device link is closed and cleared before the analytics kill-process
		// call, then the activity finishes and System.exit(0) ends the whole process.
		if (connected && app.deviceConnection != null) {
			app.deviceConnection.disconnect();
			app.deviceConnection = null;
		}

		MobclickAgent.onKillProcess(this);
		if (exitDialogBuilder != null) {
			exitDialogBuilder.create().dismiss();
			exitDialogBuilder = null;
		}
		finish();
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is skipped for back, so handleBackPressed takes the place of the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPressed();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void applyKuButtonStyle() {
		// The "ku" theme uses the plain circle_btn drawable with 18 sp text;
		// applyDefaultButtonStyle uses a theme-suffixed drawable with 16 sp.
		BackgroundUtils.applyButtonStyle(app, "circle_btn", circleButton);
		circleButton.setText(R.string.ku_start_IS_SCANNING);
		circleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	public void applyDefaultButtonStyle() {
		// Checks for null because it can be called before circleButton is bound.
		if (circleButton != null) {
			BackgroundUtils.applyButtonStyle(app, "circle_btn_" + MyApplication.themeCode.toLowerCase(), circleButton);
			circleButton.setText(R.string.IS_SCANNING);
			circleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	@SuppressWarnings("deprecation")
	private void initBluetoothAdapter() {
		if (bluetoothSupported) {
			// A missing LE feature only shows a toast; setup still goes on.
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
			}
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			// When an adapter is present, enable() switches Bluetooth on directly rather than
			// asking the user.
			bluetoothAdapter = bluetoothManager.getAdapter();
			// With no adapter, bluetoothAdapter stays null and toggleScan does not scan.
			if (bluetoothAdapter == null) {
				Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
			} else {
				/** 开启蓝牙 */
				bluetoothAdapter.enable();
			}
		}
	}

	/**
	 * 此处兼容4.3版本以上
	 */
	private void initBleScanCallback() {
		if (bluetoothSupported) {
			// The codes and callback are only set up when LE is supported; otherwise
			// leScanCallback stays null, and toggleScan checks the same flag.
			supportedDeviceCodes.add("N1");
			supportedDeviceCodes.add("M1");
			leScanCallback = new BleScanCallback(this);
		}
	}

	/**
	 * 扫描10秒后自动停止
	 * 
	 * @param enable
	 */
	private void toggleScan(final boolean enable) {
		// Starting posts a StopScanRunnable that runs 10000 ms later and clears scannedDevices
		// before scanning, so the list holds only this scan's devices. Each start posts its own
		// stop, so starting twice gives two pending stops.
		if (bluetoothSupported && bluetoothAdapter != null) {
			if (enable) {
				// Stop scanning after 10 seconds.
				mainHandler.postDelayed(new StopScanRunnable(this), 10000);
				scanning = true;
				scannedDevices.clear();
				bluetoothAdapter.startLeScan(leScanCallback);
			} else {
				scanning = false;
				bluetoothAdapter.stopLeScan(leScanCallback);
			}
			invalidateOptionsMenu();
		}
	}

	/**
	 * @param device
	 * @return true if containing found device, vice versa
	 */
	private boolean containsDevice(BluetoothDevice device) {
		// Compares MAC addresses without regard to case by walking the list; callContainsDevice
		// exposes it so repeated scan results can be skipped.
		for (int i = 0; i < scannedDevices.size(); i++) {
			if (scannedDevices.get(i).device.getAddress().equalsIgnoreCase(device.getAddress())) {
				return true;
			}
		}
		return false;
	}

	private void dismissWithAnimation(View view, PopupWindow window) {
		// The popup is not closed at once: DismissPopupAnimationListener closes it when the
		// slide-out animation ends.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
		animation.setAnimationListener(new DismissPopupAnimationListener(this, window));
		view.startAnimation(animation);
	}

	public void showUpdateDialog() {
		// Returns at once, after showing the version dialog, when LE is unsupported; otherwise the
		// scan starts before the popup is built.
		if (!checkBluetoothSupported())
			return;
		toggleScan(true);// 开始扫描
		View contentView = View.inflate(MainActivity.this, R.layout.view_devicelist, null);
		/** 外部空白分隔 */
		View blankSpace = contentView.findViewById(R.id.view_blank);
		/** 整体背景 */
		RelativeLayout allListBg = (RelativeLayout) contentView.findViewById(R.id.list_all_bg);

		BackgroundUtils.applyBackground(app, "updateyuanjiao_" + MyApplication.themeCode.toLowerCase(), allListBg);

		ListView bluetoothList = (ListView) contentView.findViewById(R.id.lv_bluetooth_devices);
		View lineSelector = contentView.findViewById(R.id.list_update_line_selcctor);
		Button btn2 = (Button) contentView.findViewById(R.id.btn_connect_update);
		// Themes m1, m4 and m5 also get their own list selector, button, background and divider
		// resources.
		if (MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m1")
				|| MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m4")
				|| MyApplication.themeCode.toLowerCase().equalsIgnoreCase("m5")) {

			BackgroundUtils.applyListSelector(app, "white_" + MyApplication.themeCode.toLowerCase(),
					"listselector_" + MyApplication.themeCode.toLowerCase(), bluetoothList);
			BackgroundUtils.applyBackground(app, "bgbutton_" + MyApplication.themeCode.toLowerCase(), btn2);
			BackgroundUtils.applyBackground(app, "updateyuanjiao_" + MyApplication.themeCode.toLowerCase(), allListBg);
			BackgroundUtils.applyColorBackground(app, "white_" + MyApplication.themeCode.toLowerCase(), lineSelector);
		}
		blankSpace.setOnClickListener(new ShowPopupClickListener(this, contentView));

		// Kept so other classes can update the connection state text through getStatusText.
		statusText = (TextView) contentView.findViewById(R.id.tv_connect_state);
		contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_layout_anim));
		// The true last argument makes the popup focusable; the empty BitmapDrawable background
		// lets a touch outside close it.
		updatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		updatePopup.setTouchable(true);
		updatePopup.setTouchInterceptor(new UpdatePopupTouchInterceptor(this));
		updatePopup.setBackgroundDrawable(new BitmapDrawable());

		updatePopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);// 在中央显示
		// ScanDismissListener runs whenever the list popup closes, by any route.
		updatePopup.setOnDismissListener(new ScanDismissListener(this));
		// Wraps the shared scannedDevices list, so devices found later appear once the adapter is
		// told of the change.
		deviceAdapter = new BluetoothDeviceAdapter(getApplicationContext(), scannedDevices);
		bluetoothList.setAdapter(deviceAdapter);

		// Same view as btn2, since both are found by R.id.btn_connect_update; its click starts a
		// connection.
		Button buttonCancelUpdate = (Button) contentView.findViewById(R.id.btn_connect_update);
		buttonCancelUpdate.setOnClickListener(new ConnectDeviceClickListener(this));

		bluetoothList.setOnItemClickListener(new DeviceItemClickListener(this));
	}

	/**
	 * @return true if Bluetooth LE is supported, and vice versa.
	 */
	public boolean checkBluetoothSupported() {
		// Shows a dialog saying the system is too old for Bluetooth 4.0 and Android 4.3 or later
		// is needed, then returns the flag so callers can stop.
		if (!bluetoothSupported) {
			new ConfirmDialog(
					MainActivity.this,
					"提示：系统版本过低",
					"Android系统版本过低，不支持蓝牙4.0协议，应用程序将无法连接设备。请将系统升级到\nAndroid4.3或以上版本",
					null).show();
		}
		return bluetoothSupported;
	}

	/**
	 * The circle animation is not restarted here; switchTab(0) restarts it while disconnected.
	 */
	private void onDisconnected() {
		connected = false;
		if (dataListener != null) {
			dataListener.onConnectionChanged(connected);
		}
		if (titleView != null) {
			titleView.setText(getString(R.string.disconnect));
		}

		if (!MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")) {
			applyDefaultButtonStyle();
		} else {
			applyKuButtonStyle();
		}
		circleButton.setSelected(false);
		Toast.makeText(MainActivity.this, R.string.disconnect, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDataReceived(Context context, Intent intent, String action, String inputfrom) {
		// The action and inputfrom parameters are not used; the intent's own action picks the
		// branch.
		String received_dataType = intent.getAction();
		if ("com.rfstar.ble.service.ACTION_GATT_CONNECTED".equals(received_dataType)) {
			// A connection ends any scan still running; bluetoothAdapter must be non-null here.
			bluetoothAdapter.stopLeScan(leScanCallback);
		} else if ("com.rfstar.ble.service.ACTION_GATT_DISCONNECTED".equals(received_dataType)) {
			onDisconnected();
		} else if ("com.rfstar.ble.service.ACTION_GATT_SERVICES_DISCOVERED".equals(received_dataType)) {
			// Services being found is what counts as connected: the waiting popup closes, the UI
			// switches to connected and notifications are turned on.
			if (touchPopup != null) {
				touchPopup.dismiss();
			}
			if (app.deviceConnection != null && !TextUtils.isEmpty(app.deviceConnection.connectedName.trim())) {
				titleView.setText(app.deviceConnection.connectedName.trim());
			}
			if (!MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")) {
				applyDefaultButtonStyle();
			} else {
				applyKuButtonStyle();
			}
			circleButton.setSelected(true);
			circleButton.clearAnimation();
			Toast.makeText(this, R.string.connected, Toast.LENGTH_SHORT).show();
			connected = true;
			dataListener.onConnectionChanged(connected);
			if (app.deviceConnection != null) {
				// Uses the UUIDs chosen by applyDeviceName, so that must have run for this device.
				app.deviceConnection.enableNotification(AppPaths.serviceUuid, AppPaths.notifyCharUuid, true);// 注册通知
			}
			if (app.isDebugMode) {
				// In debug mode the activity restarts to pick up the new theme; otherwise the
				// button is restyled and the heartbeat starts.
				restartActivity();
			} else {
				// themeCode is lowercased and mapped again: "KU" becomes "ku", which maps to "ku"
				// and gets the ku style; "M1" becomes "m1" and gets the default style.
				if("ku".equalsIgnoreCase(mapDeviceCode(MyApplication.themeCode.toLowerCase()))){
					applyKuButtonStyle();
				}else{
					applyDefaultButtonStyle();
				}
				circleButton.setSelected(true);
				mainHandler.postDelayed(heartbeatTask, 800);
			}
		} else if ("com.rfstar.ble.service.ACTION_DATA_AVAILABLE".equals(received_dataType)) {
			String characteristicType = intent.getStringExtra("com.rfstar.ble.service.characteristic");
			// Only packets from the data characteristic whose name contains dataCharUuid and that
			// are longer than 3 bytes reach the handler.
			if (characteristicType.contains(AppPaths.dataCharUuid)) {
				byte[] dataValue = intent.getByteArrayExtra("com.rfstar.ble.service.EXTRA_DATA");
				if (dataValue.length > 3) {
					/** 发送消息到handler处理 */
					Message msg = Message.obtain();
					msg.obj = dataValue;
					mainHandler.sendMessage(msg);
				}
			}
		}
	}

	public void sendPacket(byte[] data) {
		// Only logs when the packet matches what sendVersionRequest builds. Every caller passes at
		// least six bytes: six or eight in the code here.
		if (data[0] == 0x5f && data[1] == 0x60 && data[2] == 0x30 && data[3] == 0x01 && data[4] == 0x00
				&& data[5] == (byte) 0xf0) {
			LogUtils.w("====请求版本===========");
		}
		// Without a live connection the packet is dropped, a toast asks the user to connect, and
		// data tracking stops.
		if (connected && app.deviceConnection != null) {
			/** 发送 */
			app.deviceConnection.writeCharacteristic(AppPaths.writeServiceUuid, AppPaths.writeCharUuid, data);
		} else {
			Toast.makeText(this, R.string.need_connect_before_sample, Toast.LENGTH_SHORT).show();
			if (dataManager != null) {
				dataManager.stopTracking();
			}
		}
	}

	public void showSportData(byte[] data) {
		// data[3] is turned into two hex digits and parsed back, giving an unsigned value from 0
		// to 255; byte -1 becomes "FF", then 255, and falls to the default case.
		switch (Integer.parseInt(String.format("%02X", Byte.valueOf(data[3])), 16)) {
		default:
			/** 空挥 */
			animateIcon(actionIcon, R.drawable.sport_icon9);
			actionLabel.setText("空挥");
			break;
		case 4:
			/** 扣杀 */
			animateIcon(actionIcon, R.drawable.sport_icon1);
			actionLabel.setText("扣杀");
			break;
		case 5:
			animateIcon(actionIcon, R.drawable.sport_icon4);
			/** 平挡 */
			actionLabel.setText("平挡");
			break;
		case 6:
			animateIcon(actionIcon, R.drawable.sport_icon3);
			/** 挑球 */
			actionLabel.setText("挑球");
			break;
		case 7:
			animateIcon(actionIcon, R.drawable.sport_icon2);
			/** 高远 */
			actionLabel.setText("高远");
			break;
		case 8:
			animateIcon(actionIcon, R.drawable.sport_icon5);
			actionLabel.setText("平抽");
			/** 平抽 */
			break;
		case 9:
			/** 搓球 */
			animateIcon(actionIcon, R.drawable.sport_icon8);
			actionLabel.setText("搓球");
			break;
		}
		// Bytes 4 and 5 give the value that is announced and shown on the left gauge.
		int i = CookieHolder.bytesToInt(data[4], data[5]);

		// When firstSample is true, the clip list is rebuilt and the readout starts with the speed
		// clip at index 13; soundFinished is cleared so the completion chain runs.
		if (firstSample){
			soundFinished = false;
			// Multiplying by 270/300 and then by 300/270 cancels apart from float rounding before
			// the cast truncates.
			valueText = Integer.toString((int) (i * 270f / 300f * 300f / 270f));
			progressIndex = 0;
			buildDigitResIds();
			playSound(mediaPlayer, 13);
		}

		int j = CookieHolder.bytesToInt(data[6], data[7]);
		int k = CookieHolder.bytesToInt(data[8], data[9]);
		// Left and middle gauges map 300 to 270 degrees, so 150 gives 135; the right gauge maps
		// 360 to 270, so 360 gives 270. The second argument is true only for the right gauge, and
		// the third is the raw value.
		leftGauge.setDegree(i * 270f / 300f, false, i);
		middleGauge.setDegree(j * 270f / 300f, false, j);
		rightGauge.setDegree(k * 270f / 360f, true, k);
	}

	public void showWeightAdvice(byte[] data) {
		// Bytes 5 and 6 give the suggested weight; byte 4 picks one of four labels, 0 to 3, and
		// any other value leaves the label empty. The result is only logged.
		int i = CookieHolder.bytesToInt(data[5], data[6]);
		String str = "";
		switch (ByteUtils.toUnsigned(data[4])) {
		default:
			break;
		case 0:
			str = "偏瘦";
			break;
		case 1:
			str = "标准";
			break;
		case 2:
			str = "偏重";
			break;
		case 3:
			str = "肥胖";
			break;
		}
		LogUtils.i(str + "-------建议体重----" + i);
	}

	public void switchTab(ViewGroup container, int childIndex) {
		// The page is built or fetched by the adapter and the transaction is committed with
		// finishUpdate before its view is used.
		Fragment fragment = (Fragment) pagerAdapter.instantiateItem(container, childIndex);
		pagerAdapter.setPrimaryItem(container, 0, fragment);
		pagerAdapter.finishUpdate(container);
		// Pages stay in the container once added (destroyItem keeps them), so the page asked for is
		// brought in front of the others.
		if (fragment.getView() != null) {
			fragment.getView().bringToFront();
		}
		// Tab 1 runs a pending calibration and sends what 3333 to mainHandler after 120000 ms,
		// which is two minutes.
		if (childIndex == 1) {
			// No page of this version sets a workout helper (setWorkoutHelper has no caller).
			if (pendingCalibration && workoutHelper != null) {
				pendingCalibration = false;
				workoutHelper.calibrate();
			}
			mainHandler.sendEmptyMessageDelayed(3333, 120000L);
		}
		if (childIndex==6){
			// Tab 6 starts data tracking; dataManager must be set before then.
			dataManager.startTracking();
		}
		// Tab 5 starts measuring: gauges are bound from the page, a start packet is written, and
		// sampleTask is scheduled. Leaving tab 5 for any other tab stops sampling and sound and
		// marks the readout finished.
		if (childIndex == 5) {
			measuring = true;
			firstSample = true;
			getRealTimeView(fragment.getView());
			byte[] netSendData21 = { 95, 96, 3, 3, 0, -59 };
			sendPacket(netSendData21);

			mainHandler.postDelayed(sampleTask, sampleIntervalMs);
			circleButton.clearAnimation();
		} else if (measuring) {
			mainHandler.removeCallbacks(sampleTask);
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			soundFinished = true;
			measuring = false;
		}
		// Tab 0 shows the tab bar and circle button, styles the button for the current connection
		// state and puts ScanActionClickListener on it.
		if (childIndex == 0) {
			onFirstTab = true;
			tabContainer.setVisibility(View.VISIBLE);
			circleButton.setVisibility(View.VISIBLE);

			if (connected) {
				if (!MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")) {
					applyDefaultButtonStyle();
				} else {
					applyKuButtonStyle();
				}
				circleButton.setSelected(true);
			} else {

				if (!MyApplication.themeCode.toLowerCase().equalsIgnoreCase("ku")) {
					applyDefaultButtonStyle();
				} else {
					applyKuButtonStyle();
				}
				circleButton.setSelected(false);
				circleButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle_anim));
			}
			circleButton.setOnClickListener(new ScanActionClickListener(this));
		} else {
			// Leaving tab 0 stops the heartbeat.
			if (onFirstTab) {
				onFirstTab = false;
				mainHandler.removeCallbacks(heartbeatTask);
			}
		}
		// The tab bar stays visible only on tabs 0 and 5.
		if (childIndex != 0 && childIndex != 5) {
			tabContainer.setVisibility(View.GONE);
		}

		// reportHelper must be set before tab 4 opens with more than 30 strokes.
		if (childIndex == 4 && strokeCount > 30) {
			reportHelper.refresh();
		}
	}

	private void playSound(MediaPlayer player, int index) {
		// reset comes first so a clip can start while another is playing or done.
		player.reset();
		AssetFileDescriptor descriptor = getResources().openRawResourceFd(soundResIds.get(index));
		if (descriptor != null) {
			try {
				player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
						descriptor.getLength());
				// The descriptor can be closed once setDataSource has taken it; prepare then loads
				// the clip synchronously before start.
				descriptor.close();
				player.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.start();
		}
	}

	public void sendStartCommand() {
		// The checksum is computed over the five-byte array, whose index 4 is 0, and stored at
		// index 5 of the six-byte packet, whose index 4 is also 0.
		byte[] data = new byte[5];
		data[0] = 0x5f;
		data[1] = 0x60;
		data[2] = 0x3;
		data[3] = 0x2;
		byte[] formattedData = new byte[0x6];
		formattedData[0] = 0x5f;
		formattedData[1] = 0x60;
		formattedData[2] = 0x3;
		formattedData[3] = 0x2;
		formattedData[5] = CookieHolder.checksum(data);
		sendPacket(formattedData);
	}

	public void sendVersionRequest() {
		// Index 4 stays 0; these six bytes are the pattern sendPacket logs as a version request.
		byte[] data = new byte[6];
		data[0] = 0x5f;
		data[1] = 0x60;
		data[2] = 0x30;
		data[3] = 0x01;
		data[5] = (byte) 0xf0;
		sendPacket(data);
	}

	/**
	 * 发送时间同步指令
	 */
	private void sendTimeSync() {
		// Milliseconds between now and the parsed epoch string; only the first four bytes from
		// CookieHolder.toBytes are sent.
		long diff = DateUtils.nowMillis() - DateUtils.parseMillis("1970-01-01 00:00:00");
		LogUtils.i("" + diff);
		byte[] diffBytes = CookieHolder.toBytes(diff);

		// The checksum covers the seven header and time bytes and is appended, giving an
		// eight-byte packet.
		byte checksum = CookieHolder.checksum(new byte[] { 0x5f, 0x60, 0x02, diffBytes[0], diffBytes[1],
				diffBytes[2], diffBytes[3] });
		sendPacket(new byte[] { 0x5f, 0x60, 0x02, diffBytes[0], diffBytes[1], diffBytes[2],
				diffBytes[3], checksum });
	}

	private void showTouchPopup() {
		// A full-screen focusable popup whose touches go to MainTouchListener; onDataReceived
		// closes it when services are discovered.
		View contentView = View.inflate(getApplicationContext(), R.layout.popup_device_pending, null);
		touchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		touchPopup.setTouchable(true);
		touchPopup.setTouchInterceptor(new MainTouchListener(this));
		// 需要设置一下此参数，点击外边可消失
		touchPopup.setBackgroundDrawable(new BitmapDrawable());
		touchPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
	}

	public void animateIcon(final ImageView icon, final int resId) {
		// The slide-out runs for 300 ms and SetImageAnimationListener swaps in resId on the icon.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_bottom_out);
		anim.setDuration(300);
		anim.setAnimationListener(new SetImageAnimationListener(this, icon, resId));
		icon.startAnimation(anim);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// When connected, a pull-to-refresh syncs the device clock and runs the heartbeat 1000 ms
		// later; otherwise it opens the device list to connect.
		if (connected) {
			sendTimeSync();
			mainHandler.postDelayed(heartbeatTask, 1000);
		} else {
			showUpdateDialog();
		}
	}

	private void showShareOptions() {
		shareRadioGroup.setVisibility(View.VISIBLE);
		shareRadioGroup.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.pop_translate_in));
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.show_layout_anim));
		HideViewsClickListener hideViewsClickListener = new HideViewsClickListener(this);
		// A tap on the dim layout runs HideViewsClickListener.
		shareLayout.setOnClickListener(hideViewsClickListener);
	}

	/**
	 * 屏幕截图然后进行分享
	 */
	private void takeScreenshotAndShare() {
		shareRadioGroup.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.pop_translate_out));
		shareRadioGroup.setVisibility(View.GONE);
		shareLayout.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.slide_bottom_out));
		shareLayout.setVisibility(View.GONE);

		// A background is set only while the capture runs, so the image is not see-through, and is
		// cleared right after.
		fragmentPager2.setBackgroundResource(R.drawable.bg_ku);
		Bitmap bitmap = CookieHolder.captureView(fragmentPager2);
		fragmentPager2.setBackground(null);

		saveBitmapForShare(bitmap);
	}

	private void saveBitmapForShare(Bitmap bitmap) {
		// The image is written to a fixed cache name in the app folder, overwriting the last one,
		// and queued in app.pendingItems for the post screen.
		shareImageFile = new File(AppPaths.appDir + "MyShareImgcache.jpg");
		shareImageFile = compressBitmap(bitmap, shareImageFile);

		PendingItem item = new PendingItem();
		item.imagePath = shareImageFile.getAbsolutePath();
		item.isImage = true;
		app.pendingItems.add(item);

		Intent sendIntent = new Intent(this, PostActivity.class);
		sendIntent.putExtra("can_add_image_size", 8);
		sendIntent.putExtra("title", "");
		// Request code 100 makes onActivityResult delete the cached image when the post screen
		// returns.
		startActivityForResult(sendIntent, 100);
	}

	/**
	 * 屏幕的拍照分享
	 */
	private void shareScreenshot(String weixin) {
		// The parameter is a ShareSDK platform name; in this class it is QQ.NAME. The page is
		// drawn on the theme background and saved as JPEG at quality 90 to
		// AppPaths.screenshotFile; if no file exists afterward, a toast reports the failure.
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();

		oks.setViewToShare(fragmentPager2);

		shareRadioGroup.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.pop_translate_out));
		shareRadioGroup.setVisibility(View.GONE);
		shareLayout.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.slide_bottom_out));
		shareLayout.setVisibility(View.GONE);

		fragmentPager2.setBackgroundResource(BackgroundUtils.getDrawableId(appContext,
				"bg_" + MyApplication.themeCode.toLowerCase()));
		File myCaptureFile = new File(AppPaths.screenshotFile);
		if (myCaptureFile.exists()) {
			// Any old capture is deleted first, so the exists check below only passes for a fresh
			// one.
			myCaptureFile.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(myCaptureFile);
			CookieHolder.captureView(fragmentPager2).compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (myCaptureFile.exists()) {
			oks.setImagePath(AppPaths.screenshotFile);
			oks.setDialogMode();
			oks.setPlatform(weixin);
			oks.show(getApplicationContext());
			ShareTracker.reset();
		} else {
			ToastUtil.show(MainActivity.this, R.string.failed_to_capture, Toast.LENGTH_SHORT);
		}

		fragmentPager2.setBackground(null);
	}

	@Override
	protected void onStop() {
		if (shakeListener != null) {
			shakeListener.stop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitDialogBuilder != null) {
			exitDialogBuilder.create().dismiss();
			exitDialogBuilder = null;
		}
		// The null token removes every pending runnable and message, including heartbeatTask,
		// sampleTask and scan stops.
		mainHandler.removeCallbacksAndMessages(null);
		// A running scan is stopped, since its callback would still refer to this activity.
		if (scanning) {
			toggleScan(false);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// app is set again from the singleton if it is null.
		if (app == null) {
			app = MyApplication.getInstance();
		}
		if (app.deviceConnection != null) {
			// Makes this activity the target of GATT broadcasts, so onDataReceived gets them while
			// the screen is in front; any leftover lastActivity is finished.
			app.deviceConnection.setDataReceiver(this);

			if (app.lastActivity != null) {
				app.lastActivity.finish();
				app.lastActivity = null;
			}
		}
		if (shakeListener != null) {
			shakeListener.start();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once per install: the flag is cleared and a ConnectCheckRunnable runs 600 ms later.
		if (PrefUtils.getBoolean(this, "isFirstLogin", true)) {
			PrefUtils.putBoolean(this, "isFirstLogin", false);
			mainHandler.postDelayed(new ConnectCheckRunnable(this), 600);
		}
		// Without LE support a refresh could never finish, so it is ended here.
		if (refreshView != null && !bluetoothSupported)
			refreshView.finishRefreshing();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shakeListener != null) {
			shakeListener.stop();
		}
		MobclickAgent.onPause(this);
	}

	public void cancelTimeout() {
		mainHandler.removeCallbacks(heartbeatTask);
	}

	public String getExternalStoragePath() {
		String status = Environment.getExternalStorageState();
		// Without mounted storage, the app's own folder.
		File path = getFilesDir();
		// Uses external storage only when it is mounted; otherwise the private files folder.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory();
		}
		return path.toString();
	}

	public String bytesToString(byte[] bytes) {
		String str = "";
		for (byte b : bytes) {
			str += (char) b;
		}
		return str;
	}

	public void getRealTimeView(View view) {
		// Gauges and stroke views come from the page's own view; the three icons are looked up in
		// the activity's layout.
		actionIcon = (ImageView) view.findViewById(R.id.realtime_action_icon);
		actionLabel = (TextView) view.findViewById(R.id.realtime_action_label);
		leftGauge = (AcProgressBar) view.findViewById(R.id.realtime_gauge_left);
		middleGauge = (AcProgressBar) view.findViewById(R.id.realtime_gauge_middle);
		rightGauge = (AcProgressBar) view.findViewById(R.id.realtime_gauge_right);
		iconTwo = (ImageView) findViewById(R.id.realtime_icon_two);
		iconOne = (ImageView) findViewById(R.id.realtime_icon_one);
		iconThree = (ImageView) findViewById(R.id.realtime_icon_three);
	}

	public void linknRefresh(View v) {
		if (v != null) {
			// Needs a page view with a refreshable_view, and makes this activity its refresh
			// listener.
			refreshView = (RefreshableView) v.findViewById(R.id.refreshable_view);
			refreshView.setRefreshListener(this);
		}
	}

	/**
	 * 根据数值生成待播放的数字语音序号
	 * */
	public void buildDigitResIds() {
		// Index 11 follows the hundreds digit and 10 follows a tens digit that is not zero.
		// Examples: "235" gives [2,11,3,10,5], "205" gives [2,11,0,5], "300" gives [3,11], "47"
		// gives [4,10,7], "40" gives [4,10], "10" gives [1,10], "7" gives [7]. Digit splits only
		// work for values below 1000.
		digitResIds.clear();
		if (Integer.parseInt(valueText) > 100 && Integer.parseInt(valueText) % 100 != 0) {
			digitResIds.add(Integer.parseInt(valueText.substring(0, 1)));
			digitResIds.add(11);
			if (Integer.parseInt(valueText.substring(1, 2)) != 0) {
				digitResIds.add(Integer.parseInt(valueText.substring(1, 2)));
				digitResIds.add(10);
			} else {
				digitResIds.add(Integer.parseInt(valueText.substring(1, 2)));
			}
			if (Integer.parseInt(valueText.substring(2)) != 0) {
				digitResIds.add(Integer.parseInt(valueText.substring(2)));
			}
		} else {
			if (Integer.parseInt(valueText) % 100 == 0 && Integer.parseInt(valueText) > 99) {
				digitResIds.add(Integer.parseInt(valueText.substring(0, 1)));
				digitResIds.add(11);
			} else if (Integer.parseInt(valueText) < 100 && Integer.parseInt(valueText) > 10
					&& Integer.parseInt(valueText) % 10 != 0) {
				digitResIds.add(Integer.parseInt(valueText.substring(0, 1)));
				digitResIds.add(10);
				digitResIds.add(Integer.parseInt(valueText.substring(1)));
			} else if (Integer.parseInt(valueText) % 10 == 0 && Integer.parseInt(valueText) < 100
					&& Integer.parseInt(valueText) > 9) {
				digitResIds.add(Integer.parseInt(valueText.substring(0, 1)));
				digitResIds.add(10);
			} else {
				digitResIds.add(Integer.parseInt(valueText.substring(0)));
			}
		}
	}

	/**
	 * 要产生震动的
	 * */
	public void vibrate() {
		// Waits 500 ms, vibrates 200 ms, pauses 500 ms, vibrates 200 ms; -1 means the pattern does
		// not repeat.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	public void setWorkoutHelper(CalibrationCallback workoutHelper) {
		this.workoutHelper = workoutHelper;
	}

	public void setCallback(AthleticsPageCallback callback) {
		this.callback = callback;
	}

	public void setDataListener(BluetoothCallback dataListener) {
		// Must be set before services are discovered, because that branch calls it without a null
		// check.
		this.dataListener = dataListener;
	}

	public void setReportHelper(Refreshable reportHelper) {
		this.reportHelper = reportHelper;
	}

	public File compressBitmap(Bitmap bitmap, File outfile) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass is at quality 90; while the result exceeds 500 KB, each loop pass
		// recompresses at the current quality and then lowers it by 10, so passes run at 90, 90,
		// 80 … down to 10 at most.
		int opitions = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, opitions, baos);
		while (baos.toByteArray().length / 1024 > 500 && opitions > 0) {
			LogUtils.e("小林--compressBmpToFile   baos.toByteArray().length=" + baos.toByteArray().length / 1024);
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, opitions, baos);
			opitions -= 10;
			LogUtils.e("小林--compressBmpToFile   :" + baos.toByteArray().length / 1024);
		}
		FileOutputStream fos;
		// Write errors are only printed, and outfile is returned either way.
		try {
			fos = new FileOutputStream(outfile);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return outfile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100: {
			// Request 100 is the post screen started by saveBitmapForShare, so the cached share
			// image is removed after it.
			if (shareImageFile != null) {
				shareImageFile.delete();
			}
		}
			break;

		default:
			break;
		}

		// A result code of 100 shows a toast saying firmware upgrade returned.
		if (resultCode == 100) {
			ToastUtil.show(appContext, "固件升级返回", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// WeChat friends and Moments get the link share, QQ gets the screenshot share, and the
		// screenshot option goes to the in-app post screen; each button is unchecked first.
		if (checkedId == R.id.weixin) {
			wechatRadio.setChecked(false);
			shareWebLink(Wechat.NAME);
		}
		if (checkedId == R.id.qq) {
			qqRadio.setChecked(false);
			shareScreenshot(QQ.NAME);
		}
		if (checkedId == R.id.friendcircle) {
			wechatMomentsRadio.setChecked(false);
			shareWebLink(WechatMoments.NAME);
		}
		if (checkedId == R.id.screenshot) {
			screenshotRadio.setChecked(false);
			takeScreenshotAndShare();
		}
	}

	/**
	 * 微信，微信朋友圈的网页分享
	 */
	private void shareWebLink(String weixin) {
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();

		// Title, text and notification come from R.string.title; the page view is shared on the
		// theme background, which is cleared after show.
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.title));
		oks.setTitle(getString(R.string.title));
		oks.setTitleUrl("http://www.racketband.example");
		oks.setUrl("http://www.racketband.example");
		oks.setSiteUrl("http://www.racketband.example");
		oks.setText(getString(R.string.title));

		shareRadioGroup.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.pop_translate_out));
		shareRadioGroup.setVisibility(View.GONE);
		shareLayout.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.slide_bottom_out));
		shareLayout.setVisibility(View.GONE);

		fragmentPager2.setBackgroundResource(BackgroundUtils.getDrawableId(appContext,
				"bg_" + MyApplication.themeCode.toLowerCase()));
		/** 图文 */
		oks.setViewToShare(fragmentPager2);
		oks.setDialogMode();
		oks.setPlatform(weixin);
		oks.show(getApplicationContext());

		fragmentPager2.setBackground(null);

		ShareTracker.reset();
	}

	/**
	 * Shares a link (a community post: TrendsAdapter) through ShareSDK's panel, as the other shares
	 * here do. The stand-in of OnekeyShare takes no image URL, so imageUrl is not passed on.
	 */
	public void showShare(String url, String title, String content, String imageUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setUrl(url);
		oks.setText(content);
		oks.show(getApplicationContext());
	}

	/**
	 * Opens the main screen's menu (the community page's long press on its post button).
	 */
	public void showSlideMenu() {
		clickListener.onClick(titleView);
	}

	/**
	 *蓝牙连接成功之后，对不同的设备码进行映射，未知的设备码映射为KU
	 */
	private String mapDeviceCode(String deviceCode) {
		// Matching ignores case. Known N codes map to KU, M1, M4 or M5; N9, M9, Na and Ma map to
		// M4; KU, M1, M4 and M5 pass through in lowercase, so "M4" returns "m4"; anything else,
		// null included, returns "KU". Callers compare ignoring case or after lowercasing.
		if ("A0".equalsIgnoreCase(deviceCode)) {
			return "KU";
		}
		if ("N1".equalsIgnoreCase(deviceCode)) {
			return "M1";
		}
		if ("N2".equalsIgnoreCase(deviceCode)) {
			return "KU";
		}
		if ("N3".equalsIgnoreCase(deviceCode)) {
			return "KU";
		}
		if ("N4".equalsIgnoreCase(deviceCode)) {
			return "M4";
		}
		if ("N5".equalsIgnoreCase(deviceCode)) {
			return "M5";
		}
		if ("N6".equalsIgnoreCase(deviceCode)) {
			return "KU";
		}
		if ("N7".equalsIgnoreCase(deviceCode)) {
			return "KU";
		}
		if ("N9".equalsIgnoreCase(deviceCode) || "M9".equalsIgnoreCase(deviceCode)) {
			return "M4";
		}
		if ("Na".equalsIgnoreCase(deviceCode) || "Ma".equalsIgnoreCase(deviceCode)) {
			return "M4";
		}
		if ("KU".equalsIgnoreCase(deviceCode) || "M1".equalsIgnoreCase(deviceCode)
				|| "M4".equalsIgnoreCase(deviceCode) || "M5".equalsIgnoreCase(deviceCode)) {
			return deviceCode.toLowerCase();
		}
		return "KU";
	}

	/**
	 * Accessors for the helper classes: they read and set the private fields and call the private
	 * methods directly, so the rules above (such as when scanning, syncing or soundFinished
	 * change) apply to their callers too.
	 */
	public static FrameLayout getFragmentPager(MainActivity activity) {
		return activity.fragmentPager2;
	}

	public static void setStrokeCount(MainActivity activity, int strokeCount) {
		activity.strokeCount = strokeCount;
	}

	public static void callPlaySound(MainActivity activity, MediaPlayer player, int index) {
		activity.playSound(player, index);
	}

	public static void callDismissWithAnimation(MainActivity activity, View view, PopupWindow window) {
		activity.dismissWithAnimation(view, window);
	}

	public static void setAthleticsFragment(MainActivity activity, AthleticsFragment athleticsFragment) {
		activity.athleticsFragment = athleticsFragment;
	}

	public static void setDeviceCode(MainActivity activity, String deviceCode) {
		activity.deviceCode = deviceCode;
	}

	/**
	 * Setting true stops the clip chain at the next completion.
	 */
	public static void setSoundFinished(MainActivity activity, boolean soundFinished) {
		activity.soundFinished = soundFinished;
	}

	public static boolean callContainsDevice(MainActivity activity, BluetoothDevice device) {
		return activity.containsDevice(device);
	}

	public static String callMapDeviceCode(MainActivity activity, String deviceCode) {
		return activity.mapDeviceCode(deviceCode);
	}

	public static void callSendTimeSync(MainActivity activity) {
		activity.sendTimeSync();
	}

	public static void setPendingCalibration(MainActivity activity, boolean pendingCalibration) {
		activity.pendingCalibration = pendingCalibration;
	}

	public static int getSampleIntervalMs(MainActivity activity) {
		return activity.sampleIntervalMs;
	}

	public static void setSyncing(MainActivity activity, boolean syncing) {
		activity.syncing = syncing;
	}

	public static BluetoothAdapter getBluetoothAdapter(MainActivity activity) {
		return activity.bluetoothAdapter;
	}

	public static void setScanning(MainActivity activity, boolean scanning) {
		activity.scanning = scanning;
	}

	public static BluetoothAdapter.LeScanCallback getLeScanCallback(MainActivity activity) {
		return activity.leScanCallback;
	}

	public static BluetoothCallback getDataListener(MainActivity activity) {
		return activity.dataListener;
	}

	public static ImageView getActionIcon(MainActivity activity) {
		return activity.actionIcon;
	}

	public static RefreshableView getRefreshView(MainActivity activity) {
		return activity.refreshView;
	}

	public static MyApplication getApp(MainActivity activity) {
		return activity.app;
	}

	public static DataManager getDataManager(MainActivity activity) {
		return activity.dataManager;
	}

	public static boolean isSyncing(MainActivity activity) {
		return activity.syncing;
	}

	public static String getDeviceCode(MainActivity activity) {
		return activity.deviceCode;
	}

	public static Vibrator getVibrator(MainActivity activity) {
		return activity.vibrator;
	}

	public static void callShowShareOptions(MainActivity activity) {
		activity.showShareOptions();
	}

	public static AthleticsFragment getAthleticsFragment(MainActivity activity) {
		return activity.athleticsFragment;
	}

	public static void callUpdateConnectedUi(MainActivity activity) {
		activity.updateConnectedUi();
	}

	public static ArrayList getSupportedDeviceCodes(MainActivity activity) {
		return activity.supportedDeviceCodes;
	}

	/**
	 * Returns the live list shared with deviceAdapter, not a copy.
	 */
	public static ArrayList getScannedDevices(MainActivity activity) {
		return activity.scannedDevices;
	}

	public static BluetoothDeviceAdapter getDeviceAdapter(MainActivity activity) {
		return activity.deviceAdapter;
	}

	public static TextView getStatusText(MainActivity activity) {
		return activity.statusText;
	}

	public static PopupWindow getUpdatePopup(MainActivity activity) {
		return activity.updatePopup;
	}

	public static void callShowTouchPopup(MainActivity activity) {
		activity.showTouchPopup();
	}

	public static boolean isScanning(MainActivity activity) {
		return activity.scanning;
	}

	public static RadioGroup getShareRadioGroup(MainActivity activity) {
		return activity.shareRadioGroup;
	}

	public static Context getAppContext(MainActivity activity) {
		return activity.appContext;
	}

	public static LinearLayout getShareLayout(MainActivity activity) {
		return activity.shareLayout;
	}

}
