/*
 * Runs a device firmware update from this screen: onResume and the update row send a query command
 * over BLE, requestLatestVersion asks the server for the newest build, and downloadFirmware
 * fetches the image into AppPaths.downloadDir. Replies from the device arrive in onDataReceived
 * and are posted to UpdateHandler. The public static helpers expose private fields and methods,
 * such as onUpdateResponse and handleStatus, to that handler and to the callbacks and tasks built
 * with this activity. buildPopup creates the progress views, so it must run before startUpdate,
 * onUpdateResponse or handleStatus touch them. dfuReceiver is registered in onResume and
 * unregistered in onPause.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.RoundPrograssBar;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

import unnamed.UpdateTimeoutTask;
import unnamed.DfuBroadcastReceiver;
import unnamed.UpdateHandler;
import unnamed.DownloadCallback;
import unnamed.FinishTask;
import unnamed.StartDfuTask;
import unnamed.ResetUiTask;
import unnamed.VersionCallback;
import unnamed.PopupTouchInterceptor;
import unnamed.BleDataReceiver;
import unnamed.LocaleStrings;
import unnamed.DebugLog;
import unnamed.AppPaths;
import unnamed.ByteUtils;
import unnamed.DataListener;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;

public class UpdateDeviceActivity extends Activity implements
		View.OnClickListener, BleDataReceiver,DataListener {
	/** stage为升级阶段，packetIndex为实际已传第几包，extraPackets根据固件长度是否为128的整数倍取1或2 **/
	private MyApplication app;
	/**
	 * Set only by startUpdate and read through isUpdating; nothing in this file clears it.
	 */
	private boolean updating = false;
	/**
	 * Transfer state for onUpdateResponse: 0 waits for the opening reply, 1 is sending data
	 * packets, and 2 waits for the final reply after the closing byte. It returns to 0 when the
	 * transfer ends.
	 */
	int stage = 0;
	/**
	 * Starts at 1 because packet 0 is built and sent separately in stage 0. It always names the
	 * next packet to send, so resends use packetIndex - 1.
	 */
	int packetIndex = 1;
	private int extraPackets = 0;
	BluetoothGatt gatt = null;
	private LinearLayout updateLayout;
	private ImageButton backButton;
	private ImageButton hideButton;
	private TextView titleView;
	private String newVersion = "";
	private Handler handler;
	private byte[] firmwareData;
	// 更新中需要用到的布局和控件
	private PopupWindow popupWindow;
	private TextView versionText;
	private TextView versionLabel;
	private RoundPrograssBar progressBar;
	private TextView percentText;
	private Button actionButton;
	private TextView resultText;
	private RelativeLayout resultLayout;
	private LinearLayout hintLayout;
	private LinearLayout progressLayout;
	/**
	 * Arc of the round progress bar in degrees, 0 to 360. It is recomputed either from the packet
	 * count or from a DFU percentage.
	 */
	private float degree;
	public String downloadUrl;
	public String fileName;
	public String versionName;
	private String flag = "";// 非空时直接下载并升级
	private TextView statusText;
	public Gson gson;
	private String productType;

	/**
	 * Reads the launch extras and, when Flag is non-empty, starts the download at once with the
	 * path, fileName and version passed in. The handler is created before that download begins, so
	 * it already exists when any download callback runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkversions);

		app = (MyApplication) getApplication();
		productType = MyApplication.themeCode;
		initViews();
		
		gatt = app.getBluetoothGatt();
		flag = getIntent().getStringExtra("Flag");
		if (flag != null && !"".equalsIgnoreCase(flag)) {
			downloadUrl = getIntent().getStringExtra("path");
			fileName = getIntent().getStringExtra("fileName");
			newVersion = getIntent().getStringExtra("version");
		}
		handler = new UpdateHandler(this);
		if (flag != null && !"".equalsIgnoreCase(flag)) {
			downloadFirmware();
		}
	}

	/**
	 * 初始化控件
	 **/
	@SuppressWarnings("deprecation")
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn_leftup);
		hideButton = (ImageButton) findViewById(R.id.hide_btn_rightup);
		titleView = (TextView) findViewById(R.id.customto_edittitle);
		statusText = (TextView) findViewById(R.id.status_text);
		updateLayout = (LinearLayout) findViewById(R.id.update_layout);

		titleView.setText(LocaleStrings.getString(getApplicationContext(),
				R.string.version_updates));
		hideButton.setVisibility(View.INVISIBLE);
		updateLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Themes other than "ku" (in any case) get a background named bg_ plus the lowercased
		// theme code; for example, a code of "M3" gives bg_m3.
		if (!productType.equalsIgnoreCase("ku")) {
			applyBackground();
		}

	}

	private void applyBackground() {
		LinearLayout root = (LinearLayout) findViewById(R.id.root_ll);
		BackgroundUtils.setBackground(app, "bg_"+productType.toLowerCase(), root);
	}

	/**
	 * 发送一个byte数组，所有指令都是从这发送
	 **/
	private void sendCommand(byte[] data) {
		// Commands are dropped silently while no device connection exists. Every write goes to the
		// single write characteristic named in AppPaths.
		if (app.deviceConnection != null) {
			app.deviceConnection.writeCharacteristic(AppPaths.serviceUuid, AppPaths.writeCharUuid, data);
		}

	}

	/**
	 * 下载升级文件的操作
	 **/
	private void downloadFirmware() {
		// The target is downloadDir joined with the name from the launch extras. A name that
		// climbs out of that directory, such as "../x.hex", is refused before anything is deleted
		// or written.
		File file = new File(AppPaths.downloadDir + fileName);
		if (!isInsideDownloadDir(file)) {
			return;
		}
		// An old file of the same name is removed first, so the download starts from an empty
		// target.
		if (file.exists()) {
			file.delete();
		}
		new HttpUtils().download(downloadUrl, AppPaths.downloadDir
				+ fileName, true, true, new DownloadCallback(this));

	}

	/**
	 * Compares canonical paths, so ".", ".." and symbolic links are resolved before the prefix
	 * test. The trailing separator keeps a sibling such as /sd/dl2 from passing as inside /sd/dl.
	 * Any IOException counts as outside.
	 */
	private static boolean isInsideDownloadDir(File file) {
		try {
			String base = new File(AppPaths.downloadDir).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 启动升级，根据机型设置发送的指令
	 **/
	private void startUpdate() {
		// Marks the update as running and shows the progress area, which buildPopup must already
		// have created.
		updating = true;
		progressLayout.setVisibility(View.VISIBLE);
		// Builds a five-byte start command. Bytes 0 to 2 are fixed, byte 3 carries the model code,
		// and byte 4 is 0xf0 plus that code; for example, M3 gives 0x03 and 0xf3. KU and any code
		// not listed keep 0x00 and 0xf0.
		byte[] dataSend = new byte[5];
		dataSend[0] = 0X5f;
		dataSend[1] = 0x60;
		dataSend[2] = 0X31;
		dataSend[4] = (byte) 0xf0;
		LogUtils.w("==========pid=====" + MyApplication.themeCodeUpper);
		if ("KU".equalsIgnoreCase(MyApplication.themeCodeUpper)) {

		} else if ("M1".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M1
			dataSend[3] = 0X01;
			dataSend[4] = (byte) 0xf1;
		} else if ("M2".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M2
			dataSend[3] = 0X02;
			dataSend[4] = (byte) 0xf2;
		} else if ("M3".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M3
			dataSend[3] = 0X03;
			dataSend[4] = (byte) 0xf3;
		} else if ("M4".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M4
			dataSend[3] = 0X04;
			dataSend[4] = (byte) 0xf4;
		} else if ("M5".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M5
			dataSend[3] = 0X05;
			dataSend[4] = (byte) 0xf5;
		} else if ("M6".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M6
			dataSend[3] = 0X06;
			dataSend[4] = (byte) 0xf6;
		} else if ("M7".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M7
			dataSend[3] = 0X07;
			dataSend[4] = (byte) 0xf7;
		} else if ("M8".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M8
			dataSend[3] = 0X08;
			dataSend[4] = (byte) 0xf8;
		} else if ("M9".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// M9
			dataSend[3] = 0X09;
			dataSend[4] = (byte) 0xf9;
		} else if ("Ma".equalsIgnoreCase(MyApplication.themeCodeUpper)) {// Ma
			dataSend[3] = 0X0a;
			dataSend[4] = (byte) 0xfa;
		}
		LogUtils.w(dataSend[3] + "===============" + dataSend[4]);
		sendCommand(dataSend);
		if (app.deviceConnection != null) {
			// The Nordic DFU path is taken only when the data characteristic id equals "0003"
			// exactly. The device address is saved for startDfuService, the service starts after
			// one second, and timeoutTask is armed for two seconds; handleStatus(1) cancels it.
			if(AppPaths.dataCharUuid.contentEquals("0003")){
				deviceAddress = app.deviceConnection.address;
				LogUtils.w("=============设备地址============"+deviceAddress);
				handler.postDelayed(new StartDfuTask(this), 1000);
				handler.postDelayed(timeoutTask, 2000);
			}
		}

	}

	/**
	 * A single instance, so handleStatus can remove exactly the callback that startUpdate posted.
	 */
	Runnable timeoutTask = new UpdateTimeoutTask(this);
	
	/**
	 * Action filter for the DFU service's progress, error and log broadcasts, registered with the
	 * local broadcast manager in onResume.
	 */
	private static IntentFilter createDfuFilter() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
		filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
		filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
		return filter;
	}
	private final BroadcastReceiver dfuReceiver = new DfuBroadcastReceiver(this);

	private Uri fileUri = null;
	private String initFilePath = null;
	private Uri initFileUri = null;
	private String deviceAddress;
	/**
	 * Fixed image path under AppPaths.rootDir that is handed to DfuService. It does not depend on
	 * the downloadDir and fileName used by downloadFirmware.
	 */
	public static String firmwarePath = AppPaths.rootDir+"update/lc_ycool_app_sw_01.hex";
	/**
	 * Builds the DfuService intent from deviceAddress, the fixed firmwarePath and the Uri and
	 * init-file fields. deviceAddress is set only in startUpdate, so calling this earlier passes
	 * null.
	 */
	public void startDfuService() {
		final Intent service = new Intent(this, DfuService.class);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", deviceAddress);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", "KL_DFU");
		
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/octet-stream");
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 4);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", firmwarePath);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileUri);

		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH", initFilePath);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_URI", initFileUri);

		startService(service);
	}
	
	/**
	 * Widens each byte to a char with sign extension, so bytes 0x80 and above become chars U+FF80
	 * to U+FFFF rather than Latin-1 letters; for example, (byte) 0xC8 gives U+FFC8.
	 */
	public String bytesToString(byte[] bytes) {
		String result = "";
		for (byte b : bytes) {
			result += (char)b;
		}
		return result;
	}
	
	/**
	 * Only data-available broadcasts from a characteristic whose id contains dataCharUuid pass
	 * this check. The raw bytes go to CookieHolder.handleBytes and are then posted to the handler
	 * as Message.obj with what left at 0, so further processing happens in UpdateHandler rather
	 * than in this call.
	 */
	@Override
	public void onDataReceived(Context context, Intent intent, String action, String inputfrom) {
		if ("com.rfstar.ble.service.ACTION_DATA_AVAILABLE".equals(intent
			.getAction())) {
			String uuid = intent.getStringExtra("com.rfstar.ble.service.characteristic");
			if (uuid.contains(AppPaths.dataCharUuid)) {
				byte[] data = intent.getByteArrayExtra("com.rfstar.ble.service.EXTRA_DATA");
				CookieHolder.handleBytes(data);
				Message msg = Message.obtain();
				msg.obj = data;
				handler.sendMessage(msg);
				LogUtils.w("=====升级返回数据========");
			}
		}
	}
	/**
	 * Bytes handed to this listener are written to the device unchanged, through the same path as
	 * every other command.
	 */
	@Override
	public void onDataReceived(byte[] data) {
		sendCommand(data);
	}
		
		/**
		 * Static accessors that give the handler, callbacks and tasks built with this activity
		 * access to its private state. Each one only reads or writes a field, or forwards a call.
		 */
		public static TextView getStatusText(UpdateDeviceActivity activity){
			return activity.statusText;
		}
		
		public static Handler getHandler(UpdateDeviceActivity activity){
			return activity.handler;
		}
		
		public static LinearLayout getUpdateLayout(UpdateDeviceActivity activity){
			return activity.updateLayout;
		}
		
		public static void setNewVersion(UpdateDeviceActivity activity, String newVersion){
			activity.newVersion = newVersion;
		}
		
		public static String getNewVersion(UpdateDeviceActivity activity){
			return activity.newVersion;
		}
		
		public static byte[] getFirmwareData(UpdateDeviceActivity activity){
			return activity.firmwareData;
		}
		
		public static void setFirmwareData(UpdateDeviceActivity activity, byte[] firmData){
			activity.firmwareData = firmData;
		}
		
		public static void sendFirmware(UpdateDeviceActivity activity, byte[] dataReceive,
				byte[] romData, String romFlag){
			activity.onUpdateResponse(dataReceive, romData, romFlag);
		}
		
		public static MyApplication getApp(UpdateDeviceActivity activity){
			return activity.app;
		}
		
		public static boolean isUpdating(UpdateDeviceActivity activity){
			return activity.updating;
		}
		
		public static void showPopup(UpdateDeviceActivity activity){
			activity.buildPopup();
		}
		
		public static void startDownload(UpdateDeviceActivity activity){
			activity.downloadFirmware();
		}

		
		/**
		 * Answers one device reply during a packet transfer. The reply is rendered as a hex string
		 * and matched exactly, so "-06-43" never matches "-06" or "-43". Nothing happens until
		 * buildPopup has created percentText.
		 */
		private void onUpdateResponse(byte[] dataReceive, byte[] romData,
				String romFlag) {
			byte[] updateFrame;
			String showData = ByteUtils.toHexString(dataReceive);
			DebugLog.debug("UpdateDeviceActivity", "updateDevice-----i="
					+ stage + "  j=" + packetIndex + "  k=" + extraPackets + "  showdata="
					+ showData);
			if (percentText != null) {
				// Progress counts packets out of firmwareData.length / 128 + 2. For a 1000-byte
				// image that is 7 + 2 = 9, so packetIndex 3 gives 33 percent (integer division)
				// and 120 degrees.
				degree = (float) (360 * packetIndex)
						/ (float) (firmwareData.length / 0x80 + 2);
				int sendCommand = 100 * packetIndex
						/ (firmwareData.length / 0x80 + 2);
				percentText.setText(Integer.toString(sendCommand));
				progressBar.setDegree(degree);

				// extraPackets makes romData.length / 128 + extraPackets one more than the number
				// of 128-byte chunks. For 256 bytes, 2 + 1 = 3, so packets 1 and 2 are sent; for
				// 300 bytes, 2 + 2 = 4, so packets 1 to 3 are sent and the last one is partial.
				if (romData.length % 0x80 == 0) {
					extraPackets = 1;
				} else {
					extraPackets = 2;
				}
				if (showData.contentEquals("-06-43")) {
					switch (stage) {
					// In stage 0 this reply sends packet 1 and moves to stage 1. The stage changes
					// even when there is no packet to send.
					case 0:
						stage = 1;

						if (packetIndex < romData.length / 0x80
								+ extraPackets) {
							LogUtils.i("111111111" + packetIndex);
							updateFrame = ByteUtils
									.buildFrame(romData,
											romFlag, packetIndex);
							ByteUtils.sendFrame(updateFrame, this);
							packetIndex = packetIndex + 1;
						}

						break;
					case 1:
						break;
					case 2:

						break;
					}

				}
				if (showData.contentEquals("-06")) {
					switch (stage) {
					case 0:

						break;
					// Each "-06" in stage 1 sends the next packet. After the last packet it resets
					// packetIndex to 1, sends the single byte 0x04 and waits in stage 2.
					case 1:
						if (packetIndex < romData.length / 0x80
								+ extraPackets) {
							LogUtils.i("22222222" + packetIndex);
							updateFrame = ByteUtils
									.buildFrame(romData,
											romFlag, packetIndex);
							ByteUtils.sendFrame(updateFrame, this);
							packetIndex = packetIndex + 1;
						} else {
							LogUtils.i("33333333" + packetIndex);
							packetIndex = 1;
							sendCommand(new byte[] { 0x04 });
							stage = 2;
						}

						break;
					// In stage 2 a 133-byte frame with only bytes 0 and 2 set is sent and the
					// popup shows the finished state. The stage then returns to 0, and the
					// six-byte query used in onResume is sent again.
					case 2:
						byte[] RomUpdatesend = new byte[133];

						RomUpdatesend[0] = 0x01;
						RomUpdatesend[2] = (byte) 0xff;
						ByteUtils.sendFrame(RomUpdatesend, this);

						resultLayout.setVisibility(View.GONE);
						actionButton
								.setText(LocaleStrings
										.getString(
												getApplicationContext(),
												R.string.update_done));
						actionButton
								.setBackgroundResource(R.drawable.background_btn_toapp_s);
						versionText
								.setText(LocaleStrings
										.getString(
												getApplicationContext(),
												R.string.version_have_the_latest_version));
						resultText.setVisibility(View.GONE);
						stage = 0;

						byte[] data = new byte[6];
						data[0] = 0x5f;
						data[1] = 0x60;
						data[2] = 0x30;
						data[3] = 1;
						data[5] = (byte) 0xf0;
						sendCommand(data);
						break;
					}
				} else if (showData.contentEquals("-15")) {
					// A "-15" reply in any stage resends the packet most recently sent, which is
					// packetIndex - 1.
					LogUtils.i("" + packetIndex);
					updateFrame = ByteUtils.buildFrame(romData,
							romFlag, packetIndex - 1);
					ByteUtils.sendFrame(updateFrame, this);
				}

				// A "-43" reply sends packet 0 in stage 0, resends the last packet in stage 1, and
				// is only logged in stage 2.
				if (showData.contentEquals("-43")) {
					switch (stage) {
					case 0:
						updateFrame = ByteUtils.buildFrame(romData,
								romFlag, 0);
						ByteUtils.sendFrame(updateFrame, this);
						break;
					case 1:
						LogUtils.i("4444444" + packetIndex);
						updateFrame = ByteUtils
								.buildFrame(romData, romFlag,
										packetIndex - 1);
						ByteUtils.sendFrame(updateFrame, this);
						break;
					case 2:
						LogUtils.i("55555555" + packetIndex);
						break;
					}
				}
			}
		}
		


	/**
	 * 更新状态，-6时重置界面，1时移除超时任务，
	 * 其他正数表示的是百分比，显示0到100
	 **/
	private void handleStatus(int status, int col, int vol) {

		// Status -6 needs the popup views, so buildPopup must have run first. The reset itself is
		// left to ResetUiTask, 200 ms later.
		if (status == -6) {
			resultLayout.setVisibility(View.GONE);
			actionButton.setText(LocaleStrings
					.getString(getApplicationContext(), R.string.update_done));
			actionButton
					.setBackgroundResource(R.drawable.background_btn_toapp_s);
			versionText
					.setText(LocaleStrings.getString(getApplicationContext(),
							R.string.version_have_the_latest_version));
			resultText.setVisibility(View.GONE);
			handler.postDelayed(new ResetUiTask(this), 200);
		} else if (status == 1) {
			handler.removeCallbacks(timeoutTask);
		} else if (status > 0) {// 进行中
			// The arithmetic is done in integers before widening to float: 50 gives 180 degrees,
			// and 33 gives 11880 / 100 = 118. Zero and negatives other than -6 change nothing.
			degree = status * 360 / 100;
			percentText.setText(Integer.toString(status));
			progressBar.setDegree(degree);
		}
	}

	/**
	 * 状态发生变化时调用
	 **/
	public static void dispatchStatus(UpdateDeviceActivity activity, int status, int col, int vol) {
		activity.handleStatus(status, col, vol);
	}

	/**
	 * Posts the upper-case theme code as oemType to the version endpoint; VersionCallback receives
	 * the reply.
	 */
	private void requestLatestVersion() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		LogUtils.w("+=======" + MyApplication.themeCodeUpper);
		params.addBodyParameter("oemType", MyApplication.themeCodeUpper);
		http.send(HttpMethod.POST, "https://appserv.example/VersionController/getLastVersion", params,
				new VersionCallback(this));
	}
	/**
	 * 有新版本提示框
	 **/
	private void buildPopup() {
		// Every view used by the update flow is looked up again here, so each call replaces the
		// earlier references with those of a new popup.
		View view = View.inflate(getApplicationContext(),
				R.layout.view_popupwindow_update, null);
		versionText = (TextView) view.findViewById(R.id.version_text);
		versionText.setText(getString(R.string.versions) + newVersion);
		versionLabel = (TextView) view.findViewById(R.id.version_label);
		versionLabel.setText(getString(R.string.version_current) + "(" + versionName + ")");
		hintLayout = (LinearLayout) view.findViewById(R.id.update_hint_layout);
		progressLayout = (LinearLayout) view
				.findViewById(R.id.progress_layout);
		Button mandatoryActionButton = (Button) view.findViewById(R.id.update_btn);
		Button closeButton = (Button) view.findViewById(R.id.close_btn);
		progressBar = (RoundPrograssBar) view.findViewById(R.id.version_progress);
		resultLayout = (RelativeLayout) view
				.findViewById(R.id.update_result_layout);
		percentText = (TextView) view.findViewById(R.id.update_result_text);
		resultText = (TextView) view.findViewById(R.id.result_text);
		actionButton = (Button) view.findViewById(R.id.action_btn);
		// The popup fills the screen and takes focus. It is shown only while the activity is
		// neither finishing nor destroyed, because a window cannot be attached to an activity that
		// is going away.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (!isFinishing()) {
			if (!isDestroyed()) {
				popupWindow.showAsDropDown(titleView);
			}
		}
		mandatoryActionButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);

		// 带有Flag时直接开始升级
		if (flag != null && !"".equalsIgnoreCase(flag)) {
			versionLabel.setVisibility(View.GONE);
			hintLayout.setVisibility(View.GONE);
			startUpdate();
		}
	}

	/**
	 * 点击事件
	 **/
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn_leftup) {// 返回
			UpdateDeviceActivity.this.finish();// 结束
		}
		if (v.getId() == R.id.update_layout) {// 检测固件版本信息

			// Tapping the update row sends the same six-byte query as onResume and also asks the
			// server for the latest version.
			updateLayout.setFocusable(false);
			byte[] data = new byte[6];
			data[0] = 0x5f;
			data[1] = 0x60;
			data[2] = 0x30;
			data[3] = 1;
			data[5] = (byte) 0xf0;
			sendCommand(data);

			requestLatestVersion();
		}

		if (v.getId() == R.id.update_btn) {// 开始升级
			// The buttons handled from here on exist only inside the popup, so their clicks can
			// arrive only after buildPopup.
			versionLabel.setVisibility(View.GONE);
			hintLayout.setVisibility(View.GONE);
			startUpdate();
		}
		if (v.getId() == R.id.close_btn) {// 取消升级
			popupWindow.dismiss();
		}
		if (v.getId() == R.id.action_btn) {// 关闭提示框，返回结果并延时结束
			popupWindow.dismiss();

			// The result code 100 is set before the delayed FinishTask, so it is in place when the
			// activity closes.
			setResult(100);

			handler.postDelayed(new FinishTask(this), 1000);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with the registration in onResume, so DFU broadcasts reach this screen only while
		// it is in front.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dfuReceiver);
		// Not in front, the screen gets no more of the racket's data; onResume sets it again.
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(null);
		}
	}

	/**
	 * 注册DFU广播，设备已连接时注册数据接收并发送指令
	 **/
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(dfuReceiver, createDfuFilter());
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(this);
			// Six-byte query with bytes 0 to 3 and byte 5 set and byte 4 left zero. The same frame
			// is sent from onClick and after a finished transfer.
			byte[] data = new byte[6];
			data[0] = 0x5f;
			data[1] = 0x60;
			data[2] = 0x30;
			data[3] = 1;
			data[5] = (byte) 0xf0;
			sendCommand(data);
		} else {
			statusText.setText(LocaleStrings.getString(
					getApplicationContext(), R.string.disconncte));
		}
	}


	/**
	 * Starts DfuService directly with whatever deviceAddress startUpdate last stored.
	 */
	public void upload(View v) {

		startDfuService();

	}
}
