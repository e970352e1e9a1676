/*
 * Shows one day's swing summary (counts by stroke type, duration, calories, max speed) and runs
 * the BLE exchange with the sensor that supplies it. Outgoing commands are frames that start 0x5F
 * 0x60, carry a command byte and end in a checksum, and go out through BleConnection.
 * onBleBroadcast passes every notification to each handler, and each handler acts only on its own
 * command byte with a valid checksum. A summary sync fills ten per-day slots from day (0x07) and
 * count (0x08) packets until an end packet (0x20) makes onSyncComplete write one daily JSON file
 * per day and redisplay. Showing a day may start a breakpoint transfer, which requests per-swing
 * detail records for unfinished days one group at a time, saves and uploads each group, and keeps
 * progress as a per-user breakpoint in preferences.
 */
package com.zalriro.cq.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriro.cq.base.BaseFragment;
import com.zalriro.cq.views.DashedProgressbar;
import com.zalriro.cq.views.TextViewFront;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.RealtimeActivity;
import com.example.kulangxiaoyu.activity.SessionActivity;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.Data;
import com.example.kulangxiaoyu.beans.DetailDataBean;
import com.example.kulangxiaoyu.beans.MyContans;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import unnamed.DialogStyle;
import unnamed.StyledDialogBuilder;
import unnamed.SportListAdapter;
import unnamed.BleEventListener;
import unnamed.BleConnection;
import unnamed.AppPaths;
import unnamed.BleUuids;
import unnamed.ConfirmDialog;
import unnamed.SportHandler;
import unnamed.DisconnectCallback;
import unnamed.SyncDialogOkListener;
import unnamed.SyncDialogCancelListener;
import unnamed.SelectorDismissListener;
import unnamed.DayDataCallback;
import unnamed.ServiceDiscoveredTask;
import unnamed.DetailUploadCallback;
import unnamed.VersionCheckCallback;
import unnamed.UpdateConfirmListener;
import unnamed.UpdateCancelListener;
import unnamed.ItemClickHandler;
import unnamed.DetailDialogListener;
import unnamed.FileNameComparator;
import unnamed.DailyTotalCallback;
import unnamed.TimerTaskRunnable;
import unnamed.RefreshListener;
import unnamed.DelayedStartTask;
import unnamed.DelayedInitTask;
import unnamed.PopupTouchInterceptor;
import unnamed.ConnectOkListener;
import unnamed.ConnectCancelListener;
import unnamed.DisconnectOkListener;
import unnamed.HttpHelper;
import unnamed.CalorieCalculator;
import unnamed.DensityUtil;
import unnamed.DurationFormatter;
import unnamed.PrefUtils;
import unnamed.JsonParser;
import unnamed.DateUtils;
import unnamed.ToastUtil;
import unnamed.SelectorDialog;
import unnamed.ByteUtils;
import unnamed.CookieHolder;

@SuppressLint("ResourceAsColor") public class SportFragment extends BaseFragment implements
	View.OnClickListener, BleEventListener {
	// ================ 控件 ================
	private RelativeLayout breakPointLayout;
	/**
	 * Shows the percentage that updateSyncProgress computes from receivedCount against totalCount.
	 */
	private NumberProgressBar syncProgressBar;
	private ImageView closeButton;
	private TextView statusText;
	private ImageButton bluetoothButton;
	private TextView dateText;
	private ImageView prevDayButton;
	private ImageView nextDayButton;
	private DashedProgressbar dashedProgress;
	private TextView speedText;
	private TextView unitText;
	private TextView totalText;
	private TextViewFront driveView;
	private TextViewFront highFarView;
	private TextViewFront smashView;
	private TextViewFront pickView;
	private TextViewFront cutView;
	private TextViewFront parryView;
	private TextViewFront durationView;
	private TextViewFront calorieView;
	private TextViewFront maxSpeedView;
	private Button        startButton;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout  session_history_btn;
	// ================ 集合/列表 ================
	List<SportMainBean>       sportBeans       = new ArrayList<>();
	/**
	 * Positions in sportBeans whose detail records still need transferring. currentGroup indexes
	 * this list and is walked from the last entry down to 0.
	 */
	private List<Integer>     unfinishedGroups = new ArrayList<>();
	/**
	 * Swing indices (bytes 17-18 of each data packet) received outside a retry for the current
	 * group. The first ack compares them against the expected range.
	 */
	ArrayList<Integer>        completedIndexes = new ArrayList<>();
	/**
	 * Indices in [breakBase, breakBase + currentGroupTotal) missing from completedIndexes. The
	 * head is requested one at a time and removed when its packet arrives.
	 */
	ArrayList<Integer>        pendingIndexes   = new ArrayList<>();
	/**
	 * Daily file names in DAILY_DIR, ordered by FileNameComparator. loadDayBean and loadDailyBean
	 * index into it.
	 */
	private List<String>      fileNames        = new ArrayList<>();
	private ListView          sessionListView;
	// ================ 数据缓存 ================
	private int[] dayIndexes  = new int[10];
	/**
	 * The ten-slot per-day arrays are indexed by dayCount. handleDayPacket fills dayIndexes,
	 * durations and calories, then handleCountsPacket fills the counts for the same slot and
	 * advances dayCount.
	 */
	private int[] durations   = new int[10];
	private int[] calories    = new int[10];
	private int[] smashCounts = new int[10];
	private int[] parryCounts = new int[10];
	private int[] pickCounts  = new int[10];
	private int[] emptyCounts = new int[10];
	private int[] maxSpeeds   = new int[10];
	private int[] highFarCounts = new int[10];
	private int[] driveCounts   = new int[10];
	private int[] cutCounts     = new int[10];
	// ================ 对象 ================
	private Context              context;
	private MyApplication        app;
	/**
	 * Receives message 102 from saveBreakPoint each time a breakpoint is stored.
	 */
	private Handler              handler          = new SportHandler(this);
	/**
	 * Replaced on every startTimer call; the previous timer is cancelled first so only one task
	 * ticks.
	 */
	private Timer                timer;
	private Gson                 gson             = new Gson();
	private DetailDataBean       detailBean;
	private StyledDialogBuilder  dialogBuilder;
	private SelectorDialog       selectorDialog;
	private SportListAdapter     listAdapter;
	private PopupWindow          popupWindow;
	AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	// ================ 状态标志 ================
	private boolean isSyncing       = false;
	/**
	 * Set by every day packet and cleared after a successful save. While it is set, openSession
	 * does not open the session history.
	 */
	private boolean hasSyncData     = false;
	private boolean readyFlag       = false;
	/**
	 * True while the breakpoint banner is visible. checkBreakPoint will not start another transfer
	 * and onClick blocks other actions.
	 */
	private boolean isBreakPointShown = false;
	/**
	 * Toggled by handleSyncAck so that only the first ack of each pair is processed.
	 */
	private boolean skipNext        = false;
	/**
	 * While true, parseDataPacket places an incoming packet at the head pending index instead of
	 * recording its own index.
	 */
	private boolean isRetrying      = false;
	// ================ 索引/计数 ================
	private int currentIndex;
	/**
	 * Next slot to fill, capped at 10. Only the counts packet advances it, so a day packet and its
	 * counts packet must arrive in that order to share a slot.
	 */
	private int dayCount         = 0;
	/**
	 * Last filled slot; saveDailySummaries converts slots 0 to lastDayIndex inclusive.
	 */
	private int lastDayIndex     = 0;
	private int currentDayIndex;
	/**
	 * Percentage reported by the 0x28 query reply, shown in the popup list and the progress
	 * dialog.
	 */
	private int syncPercent      = 0;
	/**
	 * Used as an index into fileNames by loadDailyBean and into sportBeans by updateSyncProgress,
	 * with index 0 as fallback.
	 */
	private int currentPos       = 0;
	/**
	 * Tick counter and target value for the display timer task, which reads and resets them
	 * through the static accessors.
	 */
	private int timerTick        = 0;
	private int timerPeriod      = 100;
	/**
	 * First swing index of the current group's request: the breakpoint count when resuming,
	 * otherwise 0. The missing-index range is offset by it.
	 */
	private int breakBase;
	/**
	 * Baseline count for progress, so the bar starts at 0% when a transfer resumes from a
	 * breakpoint.
	 */
	private int breakStartIndex  = 0;
	/**
	 * Data packets counted for the transfer; it starts at the breakpoint count when a group
	 * resumes.
	 */
	private int receivedCount    = 0;
	/**
	 * Number of groups passed to syncGroups, an upper bound for currentGroup.
	 */
	private int totalGroups      = 0;
	/**
	 * Position in unfinishedGroups of the group being transferred; it drops by one each time a
	 * group is saved.
	 */
	private int currentGroup     = 0;
	/**
	 * Swings still expected for the current group: its full seven-type total, or that total minus
	 * the breakpoint when resuming.
	 */
	private int currentGroupTotal = 0;
	/**
	 * 0 means the next processed ack is the group's first, which computes missing indices.
	 * requestNextPacket raises it and saveDetailData resets it.
	 */
	private int retryCount       = 0;
	/**
	 * Copy of receivedCount that clearBreakPoint stores as the breakpoint count.
	 */
	private int savedProgress    = 0;
	/**
	 * Sum of all seven stroke counts over unfinishedGroups; it is the denominator for transfer
	 * progress.
	 */
	private int totalCount;
	// ================ 时间 ================
	private Date   today;
	/**
	 * Displayed date in yyyy-MM-dd, moved by previousDay and nextDay and set by the date selector.
	 */
	private String selectedDate;
	/**
	 * Compared, in seconds, with each slot's day start in saveDailySummaries.
	 */
	private long   startTimeMillis;
	/**
	 * Date persisted as the breakpoint date; it is taken from sportBeans by saveBreakPoint and
	 * updateSyncProgress.
	 */
	private String breakPointDate;
	// ================ 设备 ================
	byte[]          deviceNameBytes;
	/**
	 * Five characters taken from the 0x30 version reply and sent to the latest-version check.
	 */
	private String  lastVersion;
	/**
	 * Stays null until loadDailyBean finds at least one daily file.
	 */
	private SportMainBean sportBeanOrNull;

	// ================ 业务方法 ================

	private void scanLocalFiles() {
		// Rebuilds fileNames from the directory listing. If the directory does not exist, the
		// previous list is kept unchanged.
		File dir = new File(AppPaths.DAILY_DIR);
		if (dir.exists()) {
			fileNames.clear();
			File[] list = dir.listFiles();
			for (int i = 0; i < list.length; i++) {
				fileNames.add(list[i].getName());
			}
			Collections.sort(fileNames, new FileNameComparator(this));
		}
	}
	/**
	 * Returns false when there is no active network, and also when the active network is not
	 * Wi-Fi.
	 */
	private boolean isWifiConnected() {
		ConnectivityManager mgr = (ConnectivityManager) 
				app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	/**
	 * Converts the up to ten day slots filled during sync into SportMainBeans, writes one
	 * DAILY_DIR/<date> file per day and keeps them in sportBeans. Returns false only when the
	 * first day is not today. In that case dayCount and hasSyncData are reset and the caller skips
	 * saving and reloading.
	 */
	private boolean saveDailySummaries() {
		sportBeans.clear();
		for (int i = 0; i < lastDayIndex + 1; i++) {
			SportMainBean bean = new SportMainBean();
			// 将dayIndexes拆成时间部分，仅取日期
			String[] parts = DateUtils.formatSeconds(dayIndexes[i] * 86400).split(" ");
			long startSec = startTimeMillis / 1000L;
			long dayStart = dayIndexes[i] * 86400;
			// If the sync start time is after this slot's day start, the loop stops and returns
			// true. Only slots converted so far are kept in sportBeans.
			if (startSec > dayStart) return true;
			// Only slot 0 is checked against today's date; later slots are accepted as they come.
			if (i == 0 && !parts[0].contentEquals(DateUtils.format(today, "yyyy-MM-dd"))) {
				dayCount = 0;
				hasSyncData = false;
				ToastUtil.show(app, 2131231743, 0);
				return false;
			}
			bean.date = parts[0];
			bean.data = bean.new data();
			bean.data.CarolineTotal = Integer.toString(calories[i]);
			bean.data.MaxSpeed = Integer.toString(maxSpeeds[i]);
			// The quantity total comes from preferences, not from the packets.
			bean.data.QuantityTotal = PrefUtils.getString(app, PrefUtils.KEY_QUANTITY);
			bean.data.SportDate = parts[0];
			bean.data.SportDuration = Integer.toString(durations[i]);
			SportMainBean.data.SportTypeAmount sta = bean.data.new SportTypeAmount();
			sta.CutTimes = Integer.toString(cutCounts[i]);
			sta.PickTimes = Integer.toString(pickCounts[i]);
			sta.ParryTimes = Integer.toString(parryCounts[i]);
			sta.SmashTimes = Integer.toString(smashCounts[i]);
			sta.HighFarTimes = Integer.toString(highFarCounts[i]);
			sta.DriveTimes = Integer.toString(driveCounts[i]);
			sta.EmptyTimes = Integer.toString(emptyCounts[i]);
			bean.data.SportTypeAmount = sta;
			String json = gson.toJson(bean);
			if (json != null) {
				// File name is DAILY_DIR + date + DAILY_SUFFIX, which is the same path
				// loadSelectedDay checks.
				CookieHolder.writeFile(json, AppPaths.DAILY_DIR + bean.date + AppPaths.DAILY_SUFFIX);
			}
			sportBeans.add(bean);
		}
		return true;
	}
	/**
	 * Builds an 8-byte frame: header, command 0x02, four timestamp bytes and a checksum over the
	 * first seven bytes. The device replies with 0x02, which handleConnectAck uses to start the
	 * transfer.
	 */
	private void sendTimeSyncCommand() {
		byte[] ts = CookieHolder.toBytes(DateUtils.now() - DateUtils.parseTime("1970-01-01 00:00:00"));
		byte[] frame = { 0x5f, 0x60, 0x02, ts[0], ts[1], ts[2], ts[3] };
		byte cs = CookieHolder.checksum(frame);
		BleConnection.send((byte) 0x5f, (byte) 0x60, (byte) 0x02,
				ts[0], ts[1], ts[2], ts[3], cs);
	}
	/**
	 * With no saved MAC, any device counts as the same one. With a saved MAC but no connection, it
	 * returns false; the comparison ignores case.
	 */
	private boolean isSameDevice() {
		String lastMac = PrefUtils.getString(context, PrefUtils.KEY_LAST_DEVICE);
		if (lastMac == null) return true;
		if (BleConnection.instance != null) {
			return lastMac.equalsIgnoreCase(BleConnection.instance.address);
		}
		return false;
	}
	/**
	 * Adds all seven counters, EmptyTimes included. This sum sizes each group's transfer and
	 * totalCount, while showDayData's displayed total leaves EmptyTimes out.
	 */
	private int sumSportTypeCount(SportMainBean.data.SportTypeAmount sta) {
		return JsonParser.toInt(sta.CutTimes)
				+ JsonParser.toInt(sta.DriveTimes)
				+ JsonParser.toInt(sta.EmptyTimes)
				+ JsonParser.toInt(sta.HighFarTimes)
				+ JsonParser.toInt(sta.ParryTimes)
				+ JsonParser.toInt(sta.PickTimes)
				+ JsonParser.toInt(sta.SmashTimes);
	}
	/**
	 * Sends a 20-byte 0xA5 frame carrying the sub-command. The checksum is computed over a 19-byte
	 * body with the same first four bytes and zero padding, and the answer is handled in the 0xa5
	 * branch of handleNameAndStatusPacket.
	 */
	private void sendDeviceCommand(byte cmd) {
		byte[] body = new byte[19];
		body[0] = 0x5f;
		body[1] = 0x60;
		body[2] = (byte) 0xa5;
		body[3] = cmd;
		byte[] buf = new byte[20];
		buf[0] = 0x5f;
		buf[1] = 0x60;
		buf[2] = (byte) 0xa5;
		buf[3] = cmd;
		byte cs = CookieHolder.checksum(body);
		buf[19] = cs;
		BleConnection.send(buf);
	}
	/**
	 * An in-range index loads and shows that file. Index -1 and index size each show a toast and
	 * set currentIndex to 0 and -1 respectively; any other out-of-range index does nothing.
	 */
	private void loadDayBean(int index) {
		if (index < fileNames.size() && index >= 0) {
			String json = CookieHolder.readFile(new StringBuilder()
					.append(AppPaths.DAILY_DIR)
					.append(fileNames.get(index))
					.toString());
			SportMainBean bean = gson.fromJson(json, SportMainBean.class);
			showDayData(bean.data);
		} else if (index == -1) {
			ToastUtil.show(context, 2131231741, 0);
			currentIndex = 0;
		} else if (index == fileNames.size()) {
			ToastUtil.show(context, 2131231741, 0);
			currentIndex = -1;
		}
	}
	/**
	 * Clamps targetIndex into [0, size-1] before reading the date. For example, 5 with three beans
	 * gives index 2, and -3 gives 0.
	 */
	private void saveBreakPoint(int targetIndex, int pointNum) {
		int idx;
		if (targetIndex < 0) {
			idx = 0;
		} else if (targetIndex > sportBeans.size() - 1) {
			idx = sportBeans.size() - 1;
		} else {
			idx = targetIndex;
		}
		breakPointDate = sportBeans.get(idx).date;
		// Keys are prefixed with the user id, so each user keeps a separate breakpoint;
		// restoreBreakPoint and clearBreakPoint use the same keys.
		PrefUtils.putString(context, new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_DATE")
				.toString(), breakPointDate);
		PrefUtils.putInt(context, new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_NUM")
				.toString(), pointNum);
		breakPointLayout.setVisibility(View.GONE);
		isBreakPointShown = false;
		handler.sendEmptyMessage(102);
		// Marks the stored count as resumable even for today's date, which restoreBreakPoint
		// checks.
		MyApplication.breakPointValid = true;
	}
	private void applyGradientText(TextView tv) {
		// The gradient runs from (30, 30) to (0, text size) and CLAMP keeps the end colours beyond
		// that span.
		LinearGradient lg = new LinearGradient(30f, 30f, 0f,
				tv.getTextSize(),
				getResources().getColor(R.color.heartrateLinearStart),
				getResources().getColor(R.color.heartrateLinearEnd),
				Shader.TileMode.CLAMP);
		tv.getPaint().setShader(lg);
	}
	private void showDayData(SportMainBean.data data) {
		selectedDate = data.SportDate;
		dateText.setText(selectedDate);
		int drive    = JsonParser.toInt(data.SportTypeAmount.DriveTimes);
		int smash    = JsonParser.toInt(data.SportTypeAmount.SmashTimes);
		int parry    = JsonParser.toInt(data.SportTypeAmount.ParryTimes);
		int highFar  = JsonParser.toInt(data.SportTypeAmount.HighFarTimes);
		int cut      = JsonParser.toInt(data.SportTypeAmount.CutTimes);
		int pick     = JsonParser.toInt(data.SportTypeAmount.PickTimes);
		// EmptyTimes is excluded here, so this total can be smaller than sumSportTypeCount for the
		// same day.
		int total    = parry + drive + smash + highFar + pick + cut;
		// SportDuration is multiplied by 60 before formatting.
		float time   = DurationFormatter.format(
				new StringBuilder().append(JsonParser.toInt(data.SportDuration) * 60).toString(), 1);
		// Calories are recomputed from the profile (defaults sex 1, age 30, weight 60), not read
		// from the stored CarolineTotal.
		int sex = PrefUtils.getInt(app, "sex", 1);
		int age = PrefUtils.getInt(app, "age", 30);
		int weight = PrefUtils.getInt(app, "weight", 60);
		// Integer.parseInt throws NumberFormatException on a non-numeric duration, which the
		// JsonParser.toInt calls above do not.
		int durSec   = Integer.parseInt(data.SportDuration);
		int cals = CalorieCalculator.calculate(sex, age, weight, durSec);
		int maxSpv   = JsonParser.toInt(data.MaxSpeed);
		// The goal percentage becomes the timer's target value for the progress animation.
		int progress = calcPercent(total);
		startTimer(progress);
		totalText.setText(new StringBuilder().append(total).toString());
		driveView.setValue(drive);
		highFarView.setValue(highFar);
		smashView.setValue(smash);
		pickView.setValue(pick);
		cutView.setValue(cut);
		parryView.setValue(parry);
		durationView.setValue(time);
		calorieView.setValue(cals);
		maxSpeedView.setValue(maxSpv);
		// Every time a day is displayed, a breakpoint transfer may start if a device is connected
		// and no banner is showing.
		checkBreakPoint();
	}
	/**
	 * Sends a 0xA2 frame with the name in body bytes 3-18, padded with spaces to 16 bytes. For
	 * example, "abc" is followed by 13 spaces. getBytes counts encoded bytes, so a name longer
	 * than 16 bytes only shows a toast.
	 */
	private void sendDeviceName(String name) {
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(context, 2131231782, 0);
			return;
		}
		// This array's length is reused when the device echoes the name back in
		// handleNameAndStatusPacket.
		deviceNameBytes = name.getBytes();
		byte[] body = new byte[19];
		body[0] = 0x5f;
		body[1] = 0x60;
		body[2] = (byte) 0xA2;
		if (deviceNameBytes.length <= 16) {
			for (int i = 0; i < 16; i++) {
				if (i < deviceNameBytes.length) {
					body[i + 3] = deviceNameBytes[i];
				} else {
					body[i + 3] = ' ';
				}
			}
			byte[] buf = new byte[20];
			for (int i = 0; i < body.length; i++) {
				buf[i] = body[i];
			}
			byte cs = CookieHolder.checksum(body);
			buf[19] = cs;
			BleConnection.send(buf);
			return;
		}
		ToastUtil.show(context, 2131231781, 0);
	}
	/**
	 * Shows the firmware-update dialog. The confirm listener receives path, url and ver; cancel is
	 * handled by UpdateCancelListener.
	 */
	private void showUpdateDialog(final String path, final String url, final String ver) {
		dialogBuilder = StyledDialogBuilder.getInstance(context);
		DialogStyle style = DialogStyle.Newspager;
		dialogBuilder
		.setTitleText(getResources().getString(R.string.update_firmware))
		.setTitleColor(getResources().getColor(2131099649))
		.setDividerColor(getResources().getColor(R.color.dialogBlackColor))
		.setDialogColor(getResources().getColor(R.color.colorPrimaryDark))
		.setCancelableOnTouchOutside(true)
		.setDuration(700)
		.setEffect(style)
		.setConfirmText(getString(R.string.ok))
		.setCancelText(getString(R.string.cancels))
		.setCustomView(R.layout.dialog_device_name, context)
		.setConfirmClick(new UpdateConfirmListener(this, path, url, ver))
		.setCancelClick(new UpdateCancelListener(this))
		.show();
	}
	/**
	 * groups must be non-empty; restoreBreakPoint checks this before calling. The walk starts at
	 * the last group and handleSyncAck moves it downward.
	 */
	private void syncGroups(List<Integer> groups, int bp) {
		for (int k = 0; k < groups.size(); k++) {
			LogUtils.w("==========" 
					+ sportBeans.get(groups.get(k)).date);
		}
		receivedCount = 0;
		if (completedIndexes != null) {
			completedIndexes.clear();
		}
		if (pendingIndexes != null) {
			pendingIndexes.clear();
		}
		detailBean = new DetailDataBean();
		detailBean.DataList.clear();
		totalGroups = groups.size();
		// The last position is taken first, so the first request covers the day at the end of the
		// list.
		currentGroup = groups.size() - 1;
		currentGroupTotal = sumSportTypeCount(
				sportBeans.get(groups.get(currentGroup)).data.SportTypeAmount);
		// When a day has no swings, nothing is requested and a breakpoint of 0 is stored.
		if (currentGroupTotal == 0) {
			LogUtils.w("==总数为0==今日未挥拍====");
			saveBreakPoint(currentGroup, 0);
		} else if (currentGroup <= groups.size() - 1) {
			int dateIdx = groups.get(currentGroup);
			LogUtils.w("==传输===");
			// Resuming mid-day, for example total 50 and bp 20: previously saved detail is loaded,
			// receivedCount becomes 20, 30 swings remain, and the request asks slot dateIdx+1 for
			// 30 records from index 20.
			if (bp != 0 && bp < currentGroupTotal) {
				Gson g = new Gson();
				String json = CookieHolder.readFile(
						new StringBuilder()
						.append(AppPaths.DETAIL_DIR)
						.append(sportBeans.get(dateIdx).date)
						.append(AppPaths.DETAIL_SUFFIX)
						.toString());
				LogUtils.w("+==本地文件===" + json);
				detailBean = g.fromJson(json, DetailDataBean.class);
				receivedCount = bp;
				currentGroupTotal = sumSportTypeCount(
						sportBeans.get(dateIdx).data.SportTypeAmount) - bp;
				LogUtils.w("==" 
						+ sportBeans.get(dateIdx).date 
						+ "==断点" + bp 
						+ "=要传几拍===" + currentGroupTotal);
				breakBase = bp;
				// The first argument is a 1-based slot number (sportBeans index + 1), followed by
				// the start index and the count.
				sendSpeedCommand((byte) (dateIdx + 1),
						ByteUtils.toBytes(bp),
						ByteUtils.toBytes(
								sumSportTypeCount(
										sportBeans.get(dateIdx).data.SportTypeAmount) - bp));
			} else if (bp == 0) {
				breakBase = 0;
				sendSpeedCommand((byte) (groups.get(currentGroup) + 1),
						ByteUtils.toBytes(bp),
						ByteUtils.toBytes(currentGroupTotal));
			} else if (bp > currentGroupTotal) {
				LogUtils.w("======breakNum> total=====");
				breakBase = 0;
				sendSpeedCommand((byte) (groups.get(currentGroup) + 1),
						ByteUtils.toBytes(0),
						ByteUtils.toBytes(currentGroupTotal));
			} else {
				LogUtils.w("====断拍越界======");
				saveBreakPoint(groups.get(currentGroup), bp);
			}
		} else {
			LogUtils.w("====日索引越界======");
			saveBreakPoint(groups.get(currentGroup), bp);
		}
	}
	private void handleSyncAck(byte[] data) {
		// 每两次应答只处理其中一次
		if (skipNext) { skipNext = false; return; }
		// First processed ack for the group: the received indices are checked, unless
		// DateUtils.checkVersion accepts lastVersion, in which case a toast is shown and the group
		// is saved as received.
		if (retryCount == 0) {
			if (!DateUtils.checkVersion(lastVersion)) {
				// Example: breakBase 20 and total 30 with indices 25 and 31 absent gives
				// pendingIndexes [25, 31]. Index 25 is requested first with a count of 1.
				if (completedIndexes.size() < currentGroupTotal) {
					isRetrying = true;
					for (int k = 0; k < completedIndexes.size(); k++) { }
					for (int p = breakBase; p < currentGroupTotal + breakBase; p++) {
						if (!completedIndexes.contains(p)) {
							pendingIndexes.add(p);
						}
					}
					// A first missing index greater than breakBase + currentGroupTotal is treated the
					// same as nothing missing: the group is saved and the walk moves on.
					if (pendingIndexes.size() == 0 
							|| pendingIndexes.get(0) > currentGroupTotal + breakBase) {
						isRetrying = false;
						saveDetailData();
						// After saving, the previous position in unfinishedGroups is requested
						// from index 0 with its full total. Once currentGroup drops below 0,
						// nothing more is sent.
						currentGroup--;
						if (currentGroup < totalGroups && currentGroup >= 0) {
							currentGroupTotal = sumSportTypeCount(
									sportBeans.get(unfinishedGroups.get(currentGroup))
									.data.SportTypeAmount);
							sendSpeedCommand((byte) (unfinishedGroups.get(currentGroup) + 1),
									ByteUtils.toBytes(0),
									ByteUtils.toBytes(currentGroupTotal));
						}
					} else {
						isRetrying = true;
						requestNextPacket();
					}
				} else {
					saveDetailData();
					currentGroup--;
					if (currentGroup < totalGroups && currentGroup >= 0) {
						currentGroupTotal = sumSportTypeCount(
								sportBeans.get(unfinishedGroups.get(currentGroup))
								.data.SportTypeAmount);
						sendSpeedCommand((byte) (unfinishedGroups.get(currentGroup) + 1),
								ByteUtils.toBytes(0),
								ByteUtils.toBytes(currentGroupTotal));
					}
				}
			} else {
				ToastUtil.show(context, 2131231178, 0);
				saveDetailData();
				currentGroup--;
				if (currentGroup < totalGroups && currentGroup >= 0) {
					currentGroupTotal = sumSportTypeCount(
							sportBeans.get(unfinishedGroups.get(currentGroup))
							.data.SportTypeAmount);
					sendSpeedCommand((byte) (unfinishedGroups.get(currentGroup) + 1),
							ByteUtils.toBytes(0),
							ByteUtils.toBytes(currentGroupTotal));
				}
			}
		} else {
			// Retry phase: keep requesting one packet at a time while a pending index at or below
			// breakBase + currentGroupTotal remains, otherwise close out the group.
			if (pendingIndexes.size() != 0 
					&& pendingIndexes.get(0) <= currentGroupTotal + breakBase) {
				isRetrying = true;
				requestNextPacket();
			} else {
				isRetrying = false;
				saveDetailData();
				currentGroup--;
				if (currentGroup < totalGroups && currentGroup >= 0) {
					currentGroupTotal = sumSportTypeCount(
							sportBeans.get(unfinishedGroups.get(currentGroup))
							.data.SportTypeAmount);
					sendSpeedCommand((byte) (unfinishedGroups.get(currentGroup) + 1),
							ByteUtils.toBytes(0),
							ByteUtils.toBytes(currentGroupTotal));
				}
			}
		}
		// Set last so the next ack, the second of the pair, is ignored.
		skipNext = true;
	}
	/**
	 * Goal percentage with half-up rounding (mode 4). For example, 337 hits against the default
	 * target 1000 gives 33.7, rounded to 34. A target of 0 returns 100, and results above 100 are
	 * not capped, so 1500 hits gives 150.
	 */
	private int calcPercent(int actualHits) {
		int target = PrefUtils.getInt(context, MyContans.TOTAL_TARGET, 1000);
		LogUtils.w("==目标===" + target);
		if (target == 0) return 100;
		int result = 0;
		Double ratio = actualHits / (double) target * 100.0;
		BigDecimal bd = new BigDecimal(ratio.doubleValue());
		bd = bd.setScale(0, 4);
		result = (int) bd.doubleValue();
		return result;
	}
	/**
	 * Wraps the single detail JSON object in brackets so the "data" field is sent as an array.
	 */
	private void uploadDailyRecord(String json) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("data", "[" + json + "]");
		HttpHelper.post("https://appserv.example/SportController/addSportDetailTotal", params,
				new DetailUploadCallback(this));
	}
	/**
	 * Extras are passed as "path", "fileName" and "version", with Flag "update".
	 */
	private void startUpdateActivityWith(String token, String param, String deviceName) {
		Intent intent = new Intent(context, UpdateDeviceActivity.class);
		intent.putExtra("Flag", "update");
		intent.putExtra("path", token);
		intent.putExtra("fileName", param);
		intent.putExtra("version", deviceName);
		startActivity(intent);
	}
	/**
	 * Layout: byte 3 type, 4-5 speed, 6-7 force, 8-9 radian, 10-13 time, 14 plane, 17-18 swing
	 * index. The counter is raised before the progress update, so the percentage includes this
	 * packet.
	 */
	private void parseDataPacket(byte[] data) {
		receivedCount++;
		updateSyncProgress();
		// Formatting to two hex digits and parsing back turns the signed byte into 0-255, so
		// (byte)0xF0 becomes "F0", which is 240.
		String hexAxis = String.format("%02X", data[3]);
		int type = Integer.parseInt(hexAxis, 16);
		int speed = CookieHolder.bytesToInt(data[4], data[5]);
		int force = CookieHolder.bytesToInt(data[6], data[7]);
		int radian = CookieHolder.bytesToInt(data[8], data[9]);
		long timeSec = CookieHolder.combineFourBytes(data[10], data[11], data[12], data[13]);
		String hexPlane = String.format("%02X", data[14]);
		int plane = Integer.parseInt(hexPlane, 16);
		// Outside a retry, the packet index is recorded as received. During a retry, the head of
		// pendingIndexes is consumed instead, and the packet goes in at that index below.
		int retriedIndex = -1;
		if (!isRetrying || pendingIndexes.size() == 0) {
			completedIndexes.add(CookieHolder.bytesToInt(data[17], data[18]));
		} else {
			retriedIndex = pendingIndexes.remove(0);
		}
		LogUtils.w("==日期赋值====" + sportBeans.get(unfinishedGroups.get(currentGroup)).date);
		// The group's date is stamped once, from the first packet that arrives while Date is
		// empty.
		if (detailBean.Date == null || "".equalsIgnoreCase(detailBean.Date)) {
			detailBean.Date = sportBeans.get(unfinishedGroups.get(currentGroup)).date;
		}
		Data dataBean = new Data();
		dataBean.Time = Long.toString(timeSec);
		dataBean.Force = Integer.toString(force);
		dataBean.Radian = Integer.toString(radian);
		dataBean.Speed = Integer.toString(speed);
		dataBean.Type = Integer.toString(type);
		dataBean.Subscript = Integer.toString(plane);
		// A retried packet is inserted at its swing index so DataList stays in index order. For
		// example, index 25 in a 30-entry list shifts later entries up, and an index beyond the
		// list size is dropped.
		if (retriedIndex != -1) {
			if (retriedIndex <= detailBean.DataList.size()) {
				detailBean.DataList.add(retriedIndex, dataBean);
			}
		} else {
			detailBean.DataList.add(dataBean);
		}
	}
	/**
	 * Cancels any running timer before starting a new one that ticks every 50 ms after a 50 ms
	 * delay. interval is stored as the target the task reads, and the tick counter restarts at 0.
	 */
	private void startTimer(int interval) {
		TimerTaskRunnable task = new TimerTaskRunnable(this);
		if (timer != null) timer.cancel();
		timer = new Timer();
		timerTick = 0;
		timerPeriod = interval;
		timer.schedule(task, 50L, 50L);
	}
	/**
	 * Posts an empty request; the callback receives the device's current version to compare with
	 * the server's answer.
	 */
	private void checkLatestVersion(String currentVersion) {
		HttpHelper.post("https://appserv.example/VersionController/getLastVersion", new RequestParams(), 
				new VersionCheckCallback(this, currentVersion));
	}
	private void handleNameAndStatusPacket(byte[] rec) {
		// Name echo (0xA2): copies as many bytes as the last sent name had, from offset 3, and
		// shows the result as the device name.
		if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == (byte) 0xa2) {
			if (CookieHolder.verifyChecksum(rec)) {
				for (int j = 0; j < deviceNameBytes.length; j++) {
					deviceNameBytes[j] = rec[j + 3];
				}
				String newName = new String(deviceNameBytes);
				BleConnection.instance.deviceName = newName;
				statusText.setText(newName);
				ToastUtil.show(context, 2131231789, 0);
			}
		}
		if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == (byte) 0xa5) {
			if (CookieHolder.verifyChecksum(rec)) {
				// Status reply to sendDeviceCommand. Value 1 disconnects and greys the icon; 2 and
				// 3 only close the dialog and popup and show a toast; other values are ignored.
				switch (rec[3]) {
				case 1:
					BleConnection.instance.disconnect();
					app.bleConnected = false;
					dialogBuilder.dismiss();
					popupWindow.dismiss();
					statusText.setText(R.string.cicled_the_device);
					bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon_grey);
					ToastUtil.show(context, 2131231783, 0);
					break;
				case 2:
					dialogBuilder.dismiss();
					popupWindow.dismiss();
					ToastUtil.show(context, 2131231784, 0);
					break;
				case 3:
					dialogBuilder.dismiss();
					popupWindow.dismiss();
					ToastUtil.show(context, 2131231785, 0);
					break;
				}
			}
		}
	}
	/**
	 * Highest speed among the day's detail entries with Type "4". Returns 0 when the file is
	 * missing or has no such entry; for example, type-4 speeds 80, 95 and 90 give 95.
	 */
	private int maxSpeedOfDay(String date) {
		int max = 0;
		File file = new File(AppPaths.DETAIL_DIR + date + AppPaths.DETAIL_SUFFIX);
		if (file.exists()) {
			String json = CookieHolder.readFile(file.getAbsolutePath());
			DetailDataBean detail = (DetailDataBean) JsonParser.fromJson(json, new DetailDataBean());
			for (int m = 0; m < detail.DataList.size(); m++) {
				Data item = detail.DataList.get(m);
				int spd = JsonParser.toInt(item.Speed);
				if (item.Type.equalsIgnoreCase("4") && spd >= max) {
					max = spd;
				}
			}
			return max;
		} else {
			return 0;
		}
	}
	/**
	 * Must run after scanLocalFiles; with no files, sportBeanOrNull is left as it was.
	 */
	private void loadDailyBean() {
		if (fileNames.size() > 0) {
			String json = CookieHolder.readFile(AppPaths.DAILY_DIR + fileNames.get(currentPos));
			sportBeanOrNull = gson.fromJson(json, SportMainBean.class);
		}
	}
	/**
	 * Version reply (command 0x30): characters 5 to 9 of the payload string become lastVersion
	 * before the server check.
	 */
	private void handleVersionPacket(byte[] rec) {
		if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == 48 
				&& CookieHolder.verifyChecksum(rec)) {
			lastVersion = JsonParser.bytesToString(rec).substring(5, 10);
			checkLatestVersion(lastVersion);
		}
	}
	private void showPopupMenu() {
		View menu = View.inflate(getActivity(), R.layout.popwindow_session, null);
		sessionListView = (ListView) menu.findViewById(R.id.sessionList);
		sessionListView.setOnItemClickListener(itemClickListener);
		sessionListView.setAdapter(listAdapter);
		// Scales from 0 to full size around a pivot at 80% of the menu width and its top edge
		// (relative to self), while fading in over 200 ms.
		ScaleAnimation scale = new ScaleAnimation(0, 1f, 0, 1f, 1, 0.8f, 1, 0);
		AlphaAnimation alpha = new AlphaAnimation(0, 1f);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		set.setDuration(200);
		menu.startAnimation(set);
		// -2 is WRAP_CONTENT for both sizes. The window takes focus, and the background drawable
		// lets touches outside it dismiss it.
		popupWindow = new PopupWindow(menu, -2, -2, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Drops down 100 dp left of and 8 dp below the Bluetooth button.
		popupWindow.showAsDropDown(bluetoothButton,
				-DensityUtil.dip2px(getActivity(), 100.0f),
				DensityUtil.dip2px(getActivity(), 8.0f));
		// Asks the device for its sync percentage so the list can show it.
		sendQueryRequest();
	}
	private void uploadDailyTotal(String json) {
		HttpUtils utils = new HttpUtils();
		// Uses the shared cookie store so the request carries the logged-in session.
		utils.configCookieStore(CookieHolder.cookieStore);
		RequestParams params = new RequestParams();
		params.addBodyParameter("DailyTotal", json);
		utils.send(HttpRequest.HttpMethod.POST,
				"https://appserv.example/SportController/addSportRecordDailyTotal", params,
				new DailyTotalCallback(this));
	}
	/**
	 * Reply to the 0x28 query: bytes 3-4 hold the percentage. Below 20 a progress dialog also
	 * appears; for example, 15 shows "15%".
	 */
	private void handleCountPacket(byte[] rec) {
		if (rec[0] == 0x5f && rec[1] == 0x60
				&& rec[2] == (byte) 0x28
				&& CookieHolder.verifyChecksum(rec)) {
			syncPercent = CookieHolder.bytesToInt(rec[3], rec[4]);
			if (CookieHolder.bytesToInt(rec[3], rec[4]) < 20) {
				showProgressDialog();
				listAdapter.setPercent(syncPercent);
			} else {
				listAdapter.setPercent(syncPercent);
			}
		}
	}
	/**
	 * Sends a 6-byte 0x28 frame: bytes 3-4 are zero and the checksum is computed over the 5-byte
	 * body.
	 */
	private void sendQueryRequest() {
		byte[] body = new byte[5];
		body[0] = 0x5F;
		body[1] = 0x60;
		body[2] = 0x28;
		byte[] buf = new byte[6];
		buf[0] = 0x5F;
		buf[1] = 0x60;
		buf[2] = 0x28;
		byte cs = CookieHolder.checksum(body);
		buf[5] = cs;
		BleConnection.send(buf);
	}
	/**
	 * The checks are independent, but at most one matches because each needs a different command
	 * byte.
	 */
	private void dispatchPacket(byte[] rec) {
		if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == 7 
				&& CookieHolder.verifyChecksum(rec)) {
			handleDayPacket(rec);
		}
		if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == 8 
				&& CookieHolder.verifyChecksum(rec)) {
			handleCountsPacket(rec);
		}
		// End-of-sync packet (0x20 with status 0): it stops the refresh spinner and sync state,
		// then saves the collected slots.
		if (rec[0] == 0x5f && rec[1] == 0x60
				&& rec[2] == (byte) 0x20 && rec[3] == 0x00
				&& CookieHolder.verifyChecksum(rec)) {
			isSyncing = false;
			refreshLayout.setRefreshing(false);
			BleConnection.finishSync();
			onSyncComplete();
		}
	}
	/**
	 * Closes and clears the shared connection, so later checks of BleConnection.instance treat the
	 * device as gone.
	 */
	private void disconnectDevice() {
		popupWindow.dismiss();
		BleConnection.instance.close();
		BleConnection.instance = null;
		statusText.setText(R.string.cicled_the_device);
		bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon_grey);
		app.bleConnected = false;
	}
	/**
	 * Ignored once ten slots are filled. It writes the slot the preceding day packet used, then
	 * records it as lastDayIndex and advances dayCount.
	 */
	private void handleCountsPacket(byte[] rec) {
		if (dayCount < 10) {
			int smash   = CookieHolder.bytesToInt(rec[3], rec[4]);
			int parry   = CookieHolder.bytesToInt(rec[5], rec[6]);
			int pick    = CookieHolder.bytesToInt(rec[7], rec[8]);
			int empty   = CookieHolder.bytesToInt(rec[9], rec[10]);
			int maxSpv  = CookieHolder.bytesToInt(rec[11], rec[12]);
			int highFar = CookieHolder.bytesToInt(rec[13], rec[14]);
			int drive   = CookieHolder.bytesToInt(rec[15], rec[16]);
			int cut     = CookieHolder.bytesToInt(rec[17], rec[18]);
			smashCounts[dayCount]  = smash;
			parryCounts[dayCount]  = parry;
			pickCounts[dayCount]   = pick;
			emptyCounts[dayCount]  = empty;
			maxSpeeds[dayCount]    = maxSpv;
			highFarCounts[dayCount] = highFar;
			driveCounts[dayCount]  = drive;
			cutCounts[dayCount]    = cut;
			lastDayIndex = dayCount;
			dayCount++;
		}
	}
	/**
	 * Only a successful save resets the slot counter and reloads the list. After a failed save,
	 * dayCount and hasSyncData have already been reset by saveDailySummaries.
	 */
	private void onSyncComplete() {
		// On success, the file list is rescanned and file 0 is displayed, which may trigger
		// checkBreakPoint through showDayData.
		if (saveDailySummaries()) {
			hasSyncData = false;
			currentIndex = 0;
			dayCount = 0;
			scanLocalFiles();
			ToastUtil.show(app, 2131231740, 0);
			loadDayBean(currentIndex);
		}
	}
	/**
	 * Opens the update screen with no extras, unlike startUpdateActivityWith.
	 */
	private void openUpdateActivity() {
		Intent intent = new Intent(context, UpdateDeviceActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Flags pending sync data even when all slots are full. Bytes 5-6 are read and discarded, and
	 * bytes 9-10 give the duration that calories are computed from.
	 */
	private void handleDayPacket(byte[] rec) {
		hasSyncData = true;
		if (dayCount < 10) {
			currentDayIndex = CookieHolder.bytesToInt(rec[3], rec[4]);
			CookieHolder.bytesToInt(rec[5], rec[6]);
			int duration = CookieHolder.bytesToInt(rec[9], rec[10]);
			int sex = PrefUtils.getInt(app, "sex", 1);
			int age = PrefUtils.getInt(app, "age", 30);
			int weight = PrefUtils.getInt(app, "weight", 60);
			int cal = CalorieCalculator.calculate(sex, age, weight, duration);
			// dayCount is not advanced here; the counts packet for this day does that.
			dayIndexes[dayCount] = currentDayIndex;
			durations[dayCount] = duration;
			calories[dayCount] = cal;
		}
	}
	/**
	 * Connect prompt; confirm and cancel actions live in ConnectOkListener and
	 * ConnectCancelListener.
	 */
	private void showConnectDialog() {
		dialogBuilder = StyledDialogBuilder.getInstance(context);
		DialogStyle style = DialogStyle.Shake;
		dialogBuilder
		.setTitleText(getResources().getString(R.string.connectedDevice))
		.setTitleColor(getResources().getColor(2131099649))
		.setDividerColor(getResources().getColor(R.color.dialogBlackColor))
		.setMessageColor(getResources().getColor(2131099649))
		.setDialogColor(getResources().getColor(R.color.colorPrimaryDark))
		.setCancelableOnTouchOutside(true)
		.setDuration(700)
		.setEffect(style)
		.setConfirmText(getString(R.string.ok))
		.setCancelText(getString(R.string.cancels))
		.setCustomView(R.layout.connect_dialog, context)
		.setConfirmClick(new ConnectOkListener(this))
		.setCancelClick(new ConnectCancelListener(this))
		.show();
	}
	/**
	 * Reply to the 0x02 time sync: status 0 starts the transfer with sendStartCommand, any other
	 * status asks the user to start the device.
	 */
	private void handleConnectAck(byte[] rec) {
		if (rec[0] == 0x5f && rec[1] == 0x60
				&& rec[2] == (byte) 0x02
				&& CookieHolder.verifyChecksum(rec)) {
			if (rec[3] == 0x00) {
				isSyncing = true;
				sendStartCommand();
			} else {
				Toast.makeText(context, R.string.start_device_now, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Disconnect prompt; confirm is handled by DisconnectOkListener and cancel by
	 * DisconnectCallback.
	 */
	private void showDisconnectDialog() {
		dialogBuilder = StyledDialogBuilder.getInstance(context);
		DialogStyle style = DialogStyle.Shake;
		dialogBuilder
		.setTitleText(getResources().getString(R.string.connected))
		.setTitleColor(getResources().getColor(2131099649))
		.setDividerColor(getResources().getColor(R.color.dialogBlackColor))
		.setMessageColor(getResources().getColor(2131099649))
		.setDialogColor(getResources().getColor(R.color.colorPrimaryDark))
		.setCancelableOnTouchOutside(true)
		.setDuration(700)
		.setEffect(style)
		.setConfirmText(getString(R.string.ok))
		.setCancelText(getString(R.string.cancels))
		.setCustomView(R.layout.device_disconnect_dialog, context)
		.setConfirmClick(new DisconnectOkListener(this))
		.setCancelClick(new DisconnectCallback(this))
		.show();
	}
	/**
	 * Sync prompt with a 300 ms effect, shorter than the other dialogs' 700 ms.
	 */
	private void showSyncDialog() {
		dialogBuilder = StyledDialogBuilder.getInstance(context);
		DialogStyle style = DialogStyle.Newspager;
		dialogBuilder
		.setTitleText(getResources().getString(R.string.synchronouting))
		.setTitleColor(getResources().getColor(2131099649))
		.setDividerColor(getResources().getColor(R.color.dialogBlackColor))
		.setDialogColor(getResources().getColor(R.color.colorPrimaryDark))
		.setCancelableOnTouchOutside(true)
		.setDuration(300)
		.setEffect(style)
		.setConfirmText(getString(R.string.ok))
		.setCancelText(getString(R.string.cancels))
		.setCustomView(R.layout.dialog_sync, context)
		.setConfirmClick(new SyncDialogOkListener(this))
		.setCancelClick(new SyncDialogCancelListener(this))
		.show();
	}
	/**
	 * The selector is bound to dateText, and closing it is handled by SelectorDismissListener.
	 */
	private void showSelectorDialog() {
		selectorDialog = new SelectorDialog(context, dateText);
		selectorDialog.setOnDismissListener(new SelectorDismissListener(this));
	}
	/**
	 * Prefers the local daily file. When none exists, the server is asked for the day's total and
	 * DayDataCallback handles the answer; a null selectedDate does nothing.
	 */
	private void loadSelectedDay() {
		if (selectedDate != null) {
			dateText.setText(selectedDate);
			File local = new File(AppPaths.DAILY_DIR + selectedDate + AppPaths.DAILY_SUFFIX);
			if (local.exists()) {
				LogUtils.w("====获取本地数据=======");
				String json = CookieHolder.readFile(local.getAbsolutePath());
				SportMainBean bean = gson.fromJson(json, SportMainBean.class);
				showDayData(bean.data);
			} else {
				LogUtils.w("====获取网络数据=======");
				RequestParams params = new RequestParams();
				params.addBodyParameter("date", selectedDate);
				HttpHelper.post("https://appserv.example/SportController/getSportRecordDailyTotal", params,
						new DayDataCallback(this));
			}
		}
	}
	/**
	 * Builds the same 0x02 time-sync frame as sendTimeSyncCommand.
	 */
	private void sendTimeSyncCommandInternal() {
		byte[] ts = CookieHolder.toBytes(DateUtils.now() - DateUtils.parseTime("1970-01-01 00:00:00"));
		byte[] frame = { 0x5f, 0x60, 0x02, ts[0], ts[1], ts[2], ts[3] };
		byte cs = CookieHolder.checksum(frame);
		BleConnection.send((byte) 0x5f, (byte) 0x60, (byte) 0x02,
				ts[0], ts[1], ts[2], ts[3], cs);
	}
	/**
	 * Moving back has no lower limit; days without a file are requested from the server.
	 */
	private void previousDay() {
		LogUtils.w("====selectedDate======" + selectedDate);
		String prev = DateUtils.addDays(selectedDate, -1, "yyyy-MM-dd", "yyyy-MM-dd");
		selectedDate = prev;
		loadSelectedDay();
	}
	private void nextDay() {
		LogUtils.w("====selectedDate======" + selectedDate);
		String next = DateUtils.addDays(selectedDate, 1, "yyyy-MM-dd", "yyyy-MM-dd");
		// Refuses to move past today and only shows a toast, leaving selectedDate unchanged.
		if (DateUtils.isAfterToday(next, "yyy-MM-dd")) {
			ToastUtil.show(context, 2131231741, 0);
			return;
		} else {
			selectedDate = next;
			loadSelectedDay();
		}
	}
	private void openSession() {
		// Session history opens only when no unsaved summary sync data is pending.
		if (!hasSyncData) {
			Intent intent = new Intent(context, SessionActivity.class);
			startActivity(intent);
		}
	}
	private void openRealtime() {
		// Records an analytics event before opening the realtime screen.
		MobclickAgent.onEvent(context, "SportRT");
		startActivity(new Intent(context, RealtimeActivity.class));
	}
	/**
	 * Writes the group's detail JSON to DETAIL_DIR/<Date>.sportdata and uploads it. When the
	 * group's date matches the first summary's date, the breakpoint is stored as the number of
	 * entries saved. The reset comes last because saveBreakPoint reads DataList.size(), and
	 * retryCount and breakBase must be 0 so the next group's first ack is handled as such, over the
	 * indices from 0 that it requests.
	 */
	private void saveDetailData() {
		Gson g = new Gson();
		String json = g.toJson(detailBean);
		if (json != null) {
			CookieHolder.writeFile(json, new StringBuilder()
			.append(AppPaths.DETAIL_DIR)
			.append(detailBean.Date)
			.append(".sportdata")
			.toString());
			if (sportBeans == null) {
				LogUtils.w("===beanlist为空==");
			} else if (sportBeans.get(0) == null) {
				LogUtils.w("===beanlist.get(0)为空==");
			} else if (detailBean.Date == null) {
				LogUtils.w("===detailBean.Date为空==");
			} else if (sportBeans.get(0).date == null) {
				LogUtils.w("==beanlist.get(0).date为空==");
			} else if (detailBean.Date.equalsIgnoreCase(sportBeans.get(0).date)) {
				// Only a group whose date equals the first summary's date stores its saved entry
				// count as the breakpoint.
				saveBreakPoint(currentGroup, detailBean.DataList.size());
			}
			uploadDailyRecord(json);
			retryCount = 0;
			breakBase = 0;
			completedIndexes.clear();
			pendingIndexes.clear();
			detailBean = new DetailDataBean();
			detailBean.DataList.clear();
		} else {
			saveBreakPoint(currentGroup, detailBean.DataList.size());
		}
	}
	/**
	 * Raising retryCount makes the next processed ack take the retry branch. It asks the current
	 * group's slot for one record at the head pending index, which parseDataPacket removes when
	 * the record arrives.
	 */
	private void requestNextPacket() {
		retryCount++;
		sendSpeedCommand((byte) (unfinishedGroups.get(currentGroup) + 1),
				ByteUtils.toBytes(pendingIndexes.get(0)),
				ByteUtils.toBytes(1));
	}
	/**
	 * Dialog text is built from syncPercent at the moment it is shown; the button is handled by
	 * DetailDialogListener.
	 */
	private void showProgressDialog() {
		ConfirmDialog d = new ConfirmDialog(context);
		d.setTitleText(context.getResources().getString(R.string.sync_progress));
		d.setMessageText(new StringBuilder()
				.append(context.getResources().getString(R.string.ready_have_sync))
				.append(String.valueOf(syncPercent))
				.append("% ")
				.append(context.getResources().getString(R.string.plese_wite_more_times))
				.toString());
		d.setButtonText(getString(2131231720));
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
		d.setButtonListener(new DetailDialogListener(this, d));
		d.show();
	}
	private void uploadSportData() {
		if (sportBeans != null && sportBeans.size() > 0) {
			LogUtils.w("====beanList======" + sportBeans.size());
			for (int i = 0; i < sportBeans.size(); i++) {
				SportMainBean item = sportBeans.get(i);
				// SmashSpeed is "0" for days with no smashes, and otherwise the highest type-4
				// speed from that day's detail file.
				if (item.data.SportTypeAmount.SmashTimes.equalsIgnoreCase("0")) {
					sportBeans.get(i).data.SmashSpeed = "0";
				} else {
					sportBeans.get(i).data.SmashSpeed =
							new StringBuilder()
					.append(maxSpeedOfDay(item.date))
					.toString();
				}
			}
			String json = gson.toJson(sportBeans);
			LogUtils.w("==上传==" + json);
			// With the Wi-Fi-only preference set, nothing is uploaded off Wi-Fi; otherwise the
			// upload always goes out.
			if (PrefUtils.getBoolean(app, PrefUtils.KEY_WIFI_ONLY, false)) {
				if (isWifiConnected()) {
					uploadDailyTotal(json);
				}
			} else {
				uploadDailyTotal(json);
			}
		} else {
			LogUtils.w("====上处年======");
		}
	}
	private void checkBreakPoint() {
		// Runs only with a live connection and no transfer already shown, so a transfer is not
		// restarted while one is in progress.
		if (BleConnection.instance != null && !isBreakPointShown) {
			restoreBreakPoint();
		}
	}
	private void restoreBreakPoint() {
		LogUtils.w("==========" + MyApplication.userId);
		String savedDate = PrefUtils.getString(context,
				new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_DATE")
				.toString());
		int savedNum = PrefUtils.getSavedInt(context,
				new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_NUM")
				.toString());
		// unfinishedGroups and totalCount are rebuilt from scratch on each call.
		unfinishedGroups.clear();
		totalCount = 0;
		if (savedDate != null) {
			for (int k = 0; k < sportBeans.size(); k++) {
				// Collects days for which DateUtils.isAfter(savedDate, day) is false, plus today,
				// and totals their swings.
				if (!DateUtils.isAfter(savedDate,
						sportBeans.get(k).date, "yyyy-MM-dd")
						|| DateUtils.isToday(
								sportBeans.get(k)
								.date)) {
					unfinishedGroups.add(k);
					totalCount += sumSportTypeCount(
							sportBeans.get(k).data.SportTypeAmount);
				}
			}
			int bp = 0;
			// The breakpoint count is used only when it was set (not -1) and does not exceed
			// totalCount. A count for today also needs breakPointValid. For example, with
			// totalCount 120, 80 resumes at 80, while 150 restarts at 0.
			if (savedNum == -1) {
				bp = 0;
			} else if (DateUtils.isToday(savedDate) && !MyApplication.breakPointValid) {
				bp = 0;
			} else if (savedNum > totalCount) {
				bp = 0;
			} else {
				bp = savedNum;
			}
			breakStartIndex = bp;
			if (unfinishedGroups.size() != 0) {
				isBreakPointShown = true;
				breakPointLayout.setVisibility(View.VISIBLE);
				syncGroups(unfinishedGroups, bp);
			}
		} else {
			// With no saved date, only days accepted by DateUtils.isRecent are collected. As above,
			// the banner and transfer start only if the list is not empty.
			for (int m = 0; m < sportBeans.size(); m++) {
				if (DateUtils.isRecent(sportBeans.get(m).date)) {
					unfinishedGroups.add(m);
					totalCount += sumSportTypeCount(
							sportBeans.get(m).data.SportTypeAmount);
				}
			}
			if (unfinishedGroups.size() != 0) {
				isBreakPointShown = true;
				breakPointLayout.setVisibility(View.VISIBLE);
				syncGroups(unfinishedGroups, 0);
			}
		}
	}
	/**
	 * Percent is computed against the breakpoint baseline with integer division. For example,
	 * totalCount 120, breakStartIndex 80 and receivedCount 100 give 20 * 100 / 40 = 50. It is
	 * skipped when the span is 0, which avoids division by zero.
	 */
	private void updateSyncProgress() {
		savedProgress = receivedCount;
		if (currentPos < sportBeans.size() && currentPos >= 0) {
			breakPointDate = sportBeans.get(currentPos).date;
		} else {
			breakPointDate = sportBeans.get(0).date;
		}
		if (totalCount - breakStartIndex != 0) {
			int pct = (receivedCount - breakStartIndex) * 100 
					/ (totalCount - breakStartIndex);
			syncProgressBar.setProgress(pct);
		}
	}
	/**
	 * Stores the current breakPointDate and savedProgress as the breakpoint, so a later
	 * restoreBreakPoint resumes from there, and hides the banner.
	 */
	private void clearBreakPoint() {
		PrefUtils.putString(context,
				new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_DATE")
				.toString(), breakPointDate);
		PrefUtils.putInt(context,
				new StringBuilder()
				.append(MyApplication.userId)
				.append("_BREAK_POINT_NUM")
				.toString(), savedProgress);
		breakPointLayout.setVisibility(View.GONE);
		isBreakPointShown = false;
	}
	@Override public View createView(LayoutInflater li) {
		return li.inflate(R.layout.fragment_sport, null, false);
	}
	/**
	 * Order matters: context and adapter first, then scanLocalFiles before loadDailyBean, which
	 * reads fileNames. A connected device gets DelayedStartTask after 500 ms; otherwise
	 * DelayedInitTask runs after 1000 ms.
	 */
	@Override public void initData() {
		app = MyApplication.getInstance();
		context = getActivity();
		if (listAdapter == null) {
			listAdapter = new SportListAdapter(getActivity(), syncPercent);
		}
		today = new Date();
		selectedDate = DateUtils.format(today, "yyyy-MM-dd");
		dateText.setText(selectedDate);
		scanLocalFiles();
		loadDailyBean();
		if (BleConnection.instance != null) {
			BleConnection.instance.setListener(this);
			statusText.setText(BleConnection.instance.deviceName.trim());
			bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon);
			app.getHandler().postDelayed(new DelayedStartTask(this), 500L);
		} else {
			app.getHandler().postDelayed(new DelayedInitTask(this), 1000L);
		}
	}
	@Override public void onBleBroadcast(Context ctx, Intent intent, String addr, String status) {
		String action = intent.getAction();
		if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
			// Counts a stored breakpoint as valid only when the reconnected device matches the
			// saved MAC, or when no MAC is saved.
			MyApplication.breakPointValid = isSameDevice();
			MobclickAgent.onEvent(context, "DeviceLink");
		} else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
			MyApplication.getInstance().bleConnected = false;
			statusText.setText(R.string.cicled_the_device);
			bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon_grey);
		} else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			MyApplication.getInstance().bleConnected = true;
			if (BleConnection.instance != null) {
				BleConnection.instance.enableNotification(BleUuids.SERVICE, BleUuids.CHARACTERISTIC, true);
			}
			statusText.setText(BleConnection.instance.deviceName.trim());
			bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon);
			// Notifications are enabled first; the follow-up task runs one second later.
			MyApplication.getInstance().getHandler().postDelayed(new ServiceDiscoveredTask(this), 1000L);
		} else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action) 
				&& intent.getStringExtra("com.rfstar.kevin.service.characteristic").contains(BleUuids.NOTIFY)) {
			byte[] rec = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");
			// Every packet longer than 3 bytes goes to all handlers, and each handler filters by
			// its header, command byte and checksum.
			if (rec.length > 3) {
				handleConnectAck(rec);
				dispatchPacket(rec);
				handleCountPacket(rec);
				handleVersionPacket(rec);
				handleNameAndStatusPacket(rec);
				// Data packets (0x05) and sync acks (0x22 with status 0) are mutually exclusive
				// and handled last, after the other handlers.
				if (rec[0] == 0x5f && rec[1] == 0x60 && rec[2] == 5 
						&& CookieHolder.verifyChecksum(rec)) {
					parseDataPacket(rec);
				} else if (rec[0] == 0x5f && rec[1] == 0x60
						&& rec[2] == (byte) 0x22 && rec[3] == 0x00
						&& CookieHolder.verifyChecksum(rec)) {
					handleSyncAck(rec);
				}
			}
		}
	}
	@Override public void initView(View v) {
		breakPointLayout = (RelativeLayout) v.findViewById(R.id.breakPointLayout);
		syncProgressBar = (NumberProgressBar) v.findViewById(R.id.sync_progress);
		closeButton = (ImageView) v.findViewById(R.id.close);
		startButton = (Button) v.findViewById(R.id.trainDetail);
		statusText = (TextView) v.findViewById(R.id.status);
		bluetoothButton = (ImageButton) v.findViewById(R.id.bluetooth);
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.RefreshLayout);
		dateText = (TextView) v.findViewById(R.id.date);
		prevDayButton = (ImageView) v.findViewById(R.id.prevDay);
		nextDayButton = (ImageView) v.findViewById(R.id.nextDay);
		dashedProgress = (DashedProgressbar) v.findViewById(R.id.progress);
		speedText = (TextView) v.findViewById(R.id.speed);
		unitText = (TextView) v.findViewById(R.id.unit);
		// The gradient is applied once here, using each view's text size at this point.
		applyGradientText(speedText);
		applyGradientText(unitText);
		totalText = (TextView) v.findViewById(R.id.total);
		driveView = (TextViewFront) v.findViewById(R.id.down);
		highFarView = (TextViewFront) v.findViewById(R.id.straight);
		smashView = (TextViewFront) v.findViewById(R.id.smash);
		pickView = (TextViewFront) v.findViewById(R.id.lift);
		cutView = (TextViewFront) v.findViewById(R.id.back);
		parryView = (TextViewFront) v.findViewById(R.id.mopup);
		durationView = (TextViewFront) v.findViewById(R.id.time);
		calorieView = (TextViewFront) v.findViewById(R.id.calories);
		maxSpeedView = (TextViewFront) v.findViewById(R.id.max_speed);
		session_history_btn = (LinearLayout) v.findViewById(R.id.session_history_btn);
		
		session_history_btn.setOnClickListener(this);
		startButton.setOnClickListener(this);
		statusText.setOnClickListener(this);
		bluetoothButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		prevDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.RefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.bright_foreground_material_light,
				R.color.orange, R.color.bright_foreground_material_light);
		refreshLayout.setProgressBackgroundColor(R.color.colorPrimaryDark);
		// Starts idle; only the time-sync ack sets syncing again.
		isSyncing = false;
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}
	/**
	 * Sends a 6-byte 0x03 frame with 0x02 in byte 3 and the checksum over the 5-byte body; it
	 * follows an accepted time sync.
	 */
	public void sendStartCommand() {
		byte[] body = new byte[5];
		body[0] = 0x5F;
		body[1] = 0x60;
		body[2] = 0x03;
		body[3] = 0x02;
		byte[] buf = new byte[6];
		buf[0] = 0x5F;
		buf[1] = 0x60;
		buf[2] = 0x03;
		buf[3] = 0x02;
		byte cs = CookieHolder.checksum(body);
		buf[5] = cs;
		BleConnection.send(buf);
	}
	@Override public void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
	}
	@Override public void onClick(View v) {
		int id1 = v.getId();
		// Close is handled even while the banner is shown: it queries the device and stores the
		// current progress as the breakpoint.
		if (id1 == R.id.close) {
			sendQueryRequest();
			clearBreakPoint();
			return;
		}
		// Every other button is blocked while a breakpoint transfer is on screen.
		if (isBreakPointShown) {
			ToastUtil.show(context, 2131231746, 0);
			return;
		}
		switch (id1) {
		case R.id.date:
			showSelectorDialog();
			break;
		case R.id.trainDetail:
			openRealtime();
			break;
		case R.id.bluetooth:
			// Without a connection, the button connects; with one, it opens the device menu.
			if (!app.bleConnected) {
				BleConnection.connect(getActivity(), bluetoothButton, this);
			} else {
				showPopupMenu();
			}
			break;
		case R.id.prevDay:
			previousDay();
			break;
		case R.id.nextDay:
			nextDay();
			break;
		case R.id.session_history_btn:
			openSession();
			break;
		}
	}
	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		// Reattaches this fragment as the listener, sends a time sync when the app flags it, and
		// performs a requested disconnect once, clearing that flag.
		if (BleConnection.instance != null) {
			BleConnection.instance.setListener(this);
			app.bleConnected = true;
			if (app.needTimeSync) {
				sendTimeSyncCommand();
			}
			if (app.needDisconnect) {
				BleConnection.instance.disconnect();
				app.needDisconnect = false;
			}
		} else {
			bluetoothButton.setBackgroundResource(R.drawable.cicled_bluetooth_icon_grey);
			statusText.setText(R.string.cicled_the_device);
			app.bleConnected = false;
		}
	}
	/**
	 * Sends a 20-byte 0x04 request. axis is the 1-based slot, and the callers pass the start index
	 * in time and the record count in speed; only the first two bytes of each array are used.
	 */
	public void sendSpeedCommand(byte axis, byte[] time, byte[] speed) {
		byte[] body = new byte[19];
		body[0] = 0x5f;
		body[1] = 0x60;
		body[2] = 0x04;
		body[3] = axis;
		body[4] = time[0];
		body[5] = time[1];
		body[6] = speed[0];
		body[7] = speed[1];
		byte[] buf = new byte[20];
		buf[0] = 0x5f;
		buf[1] = 0x60;
		buf[2] = 0x04;
		buf[3] = axis;
		buf[4] = time[0];
		buf[5] = time[1];
		buf[6] = speed[0];
		buf[7] = speed[1];
		byte cs = CookieHolder.checksum(body);
		buf[19] = cs;
		BleConnection.send(buf);
	}
	// ================ 静态访问 ================
	public static void callUploadSportData(SportFragment fragment) {
		// The static forwarders below give the listener, handler and timer-task classes access to
		// this fragment's private members and methods.
		fragment.uploadSportData();
	}
	public static void callSendDeviceCommand(SportFragment fragment, byte cmd) {
		fragment.sendDeviceCommand(cmd);
	}
	public static void setTimerTick(SportFragment fragment, int tick) {
		fragment.timerTick = tick;
	}
	public static void callShowDayData(SportFragment fragment, SportMainBean.data data) {
		fragment.showDayData(data);
	}
	public static void setGson(SportFragment fragment, Gson gson) {
		fragment.gson = gson;
	}
	public static void callSendDeviceName(SportFragment fragment, String name) {
		fragment.sendDeviceName(name);
	}
	public static void callShowUpdateDialog(SportFragment fragment, String path, String url, String ver) {
		fragment.showUpdateDialog(path, url, ver);
	}
	public static void setReadyFlag(SportFragment fragment, boolean flag) {
		fragment.readyFlag = flag;
	}
	public static void setSelectedDate(SportFragment fragment, String date) {
		fragment.selectedDate = date;
	}
	public static void callStartUpdateActivityWith(SportFragment fragment, String token, String param,
			String deviceName) {
		fragment.startUpdateActivityWith(token, param, deviceName);
	}
	public static boolean getReadyFlag(SportFragment fragment) {
		return fragment.readyFlag;
	}
	/**
	 * Read together with getTimerPeriod by the timer task to step the display toward the goal
	 * percentage.
	 */
	public static int getTimerTick(SportFragment fragment) {
		return fragment.timerTick;
	}
	public static int getTimerPeriod(SportFragment fragment) {
		return fragment.timerPeriod;
	}
	public static DashedProgressbar getDashedProgress(SportFragment fragment) {
		return fragment.dashedProgress;
	}
	public static TextView getSpeedText(SportFragment fragment) {
		return fragment.speedText;
	}
	public static void callDisconnectDevice(SportFragment fragment) {
		fragment.disconnectDevice();
	}
	public static void callShowSyncDialog(SportFragment fragment) {
		fragment.showSyncDialog();
	}
	public static void callShowDisconnectDialog(SportFragment fragment) {
		fragment.showDisconnectDialog();
	}
	public static void callShowConnectDialog(SportFragment fragment) {
		fragment.showConnectDialog();
	}
	public static void callOpenUpdateActivity(SportFragment fragment) {
		fragment.openUpdateActivity();
	}
	/**
	 * Reports whether the device transfer is active, as set by the time-sync ack and cleared by
	 * the end-of-sync packet.
	 */
	public static boolean getSyncing(SportFragment fragment) {
		return fragment.isSyncing;
	}
	public static void callSendTimeSyncCommand(SportFragment fragment) {
		fragment.sendTimeSyncCommand();
	}
	public static SwipeRefreshLayout getRefreshLayout(SportFragment fragment) {
		return fragment.refreshLayout;
	}
	public static void callSendTimeSyncCommandInternal(SportFragment fragment) {
		fragment.sendTimeSyncCommandInternal();
	}
	public static SportMainBean getSportBeanOrNull(SportFragment fragment) {
		return fragment.sportBeanOrNull;
	}
	public static StyledDialogBuilder getDialogBuilder(SportFragment fragment) {
		return fragment.dialogBuilder;
	}
	public static String getSelectedDate(SportFragment fragment) {
		return fragment.selectedDate;
	}
	public static Context getFragmentContext(SportFragment fragment) {
		return fragment.context;
	}
	public static void callLoadSelectedDay(SportFragment fragment) {
		fragment.loadSelectedDay();
	}
	public static Gson getGson(SportFragment fragment) {
		return fragment.gson;
	}
	public static MyApplication getApp(SportFragment fragment) {
		return fragment.app;
	}
	public static int getSyncPercent(SportFragment fragment) {
		return fragment.syncPercent;
	}
	public static Handler getHandler(SportFragment fragment) {
		return fragment.handler;
	}
}
