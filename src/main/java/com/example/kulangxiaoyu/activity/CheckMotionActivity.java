/*
 * Shows one day's racket strokes as a scrollable bar chart, with the selected stroke's speed,
 * force, radian, ratio and stroke type in dials and labels. A date is loaded from cached JSON
 * files when they exist. Otherwise the day is fetched from the server when no device is connected,
 * or requested from the racket over BLE. Device packets arrive through onDataReceived and are
 * appended by handleBlePacket into detailData; on the end-of-transfer marker, saveDetail redraws
 * the chart, writes the cache file and uploads it. Scrolling drives onScrolled, which snaps to a
 * bar and refreshes the dials.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.DetailDataBean;
import com.example.kulangxiaoyu.beans.MyContans;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.example.kulangxiaoyu.views.AcProgressBar;
import com.example.kulangxiaoyu.views.BarChartView;
import com.example.kulangxiaoyu.views.CountView;
import com.example.kulangxiaoyu.views.MyHorizentalScrollView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppPaths;
import unnamed.AnimationEndListener;
import unnamed.BackButtonListener;
import unnamed.BleDataReceiver;
import unnamed.DatePopup;
import unnamed.NavigationClickListener;
import unnamed.DateLabelClickListener;
import unnamed.DelayedStartTask;
import unnamed.DetailTotalCallback;
import unnamed.LocaleStrings;
import unnamed.NetworkUtils;
import unnamed.PopupTouchInterceptor;
import unnamed.PrefUtils;
import unnamed.ScrollPositionListener;
import unnamed.UploadTotalCallback;
import unnamed.CookieHolder;
import unnamed.BackgroundUtils;
import unnamed.ByteUtils;
import unnamed.DateUtils;

public class CheckMotionActivity extends Activity implements PopupWindow.OnDismissListener,
		ScrollPositionListener, BleDataReceiver {
	private Date today;
	private CountView forceCount;
	private CountView radianCount;
	private CountView ratioCount;
	private CountView speedCount;
	private AcProgressBar progressBar;
	private ImageView bgImage;
	private BarChartView barChart;
	private int screenWidth;
	private SimpleDateFormat dateFormat;
	private LinearLayout rootLayout, chartContainer;
	private MyHorizentalScrollView scrollView;
	private TextView dateText;
	private ImageButton backButton, forwardButton, leftButton, rightButton;
	private RelativeLayout chartLayout;
	private TextView timeLabel;
	private ImageView motionIcon;
	private TextView motionLabel;

	/**
	 * Days the racket reports, taken from the application in restoreState. showLoadingPopup
	 * matches a date against their date field to choose the record number it requests.
	 */
	List<SportMainBean> sportList = new ArrayList<SportMainBean>();
	/**
	 * Sum of the day's six stroke-type counts from the main summary file. It is the denominator of
	 * the loading progress and is compared with the cached stroke count. It is only recomputed
	 * when a cached detail file exists, so otherwise it keeps the value of the last loaded day.
	 */
	private int totalCount;
	private DatePopup datePopup;
	private Gson gson;
	private SportMainBean sportMain;
	/**
	 * Position of the current day in dateList. Plus one, it becomes the record number sent to the
	 * device when sportList is empty.
	 */
	private int selectedIndex;
	private List<String> dateList;
	private String pendingDate;
	private MyApplication app;
	/**
	 * True until the first stroke packet of a transfer, which clears the previous day's strokes.
	 * saveDetail sets it back so the next transfer also starts empty.
	 */
	private boolean clearOnNext = true;
	/**
	 * Flips on every end-of-transfer packet, so only every other end marker triggers saveDetail.
	 */
	private boolean toggleFlag = true;
	/**
	 * Set to screenWidth / 2 in initViews, then in onScrolled to one less than the selected
	 * stroke's hour, with 00 wrapping to 23.
	 */
	private int hour;
	/**
	 * Makes onWindowFocusChanged schedule the delayed start only on the first focus.
	 */
	private boolean initialFocus = true;
	private String language;
private TextView progressText;
	private PopupWindow loadingPopup;
	private DetailDataBean detailData;




	View.OnClickListener clickListener = new NavigationClickListener(this);


	/**
	 * Maps a scroll offset to a bar and snaps to it; bars are screenWidth / 15 wide. With a 1080
	 * px screen, y = 10 gives index 0 and a scroll to 36, the first bar's centre. y = 226 gives
	 * 216 * 15 / 1080 = 3 and a scroll to 3 * 72 + 36 = 252. Past the last bar it only scrolls
	 * back to that bar's centre, without touching the dials.
	 */
	@Override
	public void onScrolled(int y) {
		int index = (y - 10) * 15 / this.screenWidth;
		if (this.detailData != null) {
			if (index > this.detailData.Data.size() - 1) {
				// With 5 strokes on a 1080 px screen: 1080 * 5 / 15 - 36 = 324, the centre of bar
				// 4.
				this.scrollView.smoothScrollTo(
						this.screenWidth * this.detailData.Data.size() / 15
								- this.screenWidth / 30, 0);
			} else {
				this.barChart.setMiddleBar(index);
				this.scrollView.smoothScrollTo(this.screenWidth * index / 15
						+ this.screenWidth / 30, 0);
				// The formatted time is split on the space, and its second part must begin with
				// HH:mm; its first five characters become the label.
				String[] date = DateUtils
						.format(Long
								.parseLong(this.detailData.Data.get(index).Time))
						.split(" ");
				String time = date[1].substring(0, 5);
				// A stroke at 00:15 gives -1 here, which wraps to 23.
				this.hour = (Integer.parseInt(date[1].substring(0, 2)) - 1);
				if (this.hour < 0) {
					this.hour = 23;
				}
				this.timeLabel.setText(time);
				this.forceCount
						.setValue(Integer
								.parseInt(this.detailData.Data.get(index).Force));
				this.radianCount
						.setValue(Integer
								.parseInt(this.detailData.Data.get(index).Radian));
				// The ratio is force * 200 / radian in integer division, so force 50 and radian
				// 100 give 100. A zero radian leaves the ratio dial at its previous value.
				if(Integer
						.parseInt(this.detailData.Data.get(index).Radian)!=0){
					this.ratioCount.setValue(Integer
							.parseInt(this.detailData.Data.get(index).Force) * 200
							/ Integer
									.parseInt(this.detailData.Data.get(index).Radian));
				}
				// Integer arithmetic: a speed of 100 shows as 80000 / 350 = 228.
				this.speedCount
						.setValue(Integer
								.parseInt(this.detailData.Data.get(index).Speed) * 800 / 350);

				updateTypeIcon(Integer.parseInt(this.detailData.Data.get(index).Type));
				// The dial sweep is speed * 270 / 300 degrees, so speed 150 gives 135 and speed
				// 300 the full 270. The raw speed is passed as the displayed number.
				this.progressBar
						.setDegree(
								Integer.parseInt(this.detailData.Data.get(index).Speed) * 270.0F / 300.0F,
								false,
								Integer.parseInt(this.detailData.Data.get(index).Speed));
				this.scrollView.updateScroll();
			}
		}
	}

	/**
	 * Static accessors expose private state to other classes that are handed this activity, such
	 * as the listeners and callbacks created with it.
	 */
	public static BarChartView getBarChart(CheckMotionActivity activity) {
		return activity.barChart;
	}

	public static Gson getGson(CheckMotionActivity activity) {
		return activity.gson;
	}

	public static TextView getDateLabel(CheckMotionActivity activity) {
		return activity.dateText;
	}

	public static int getScreenWidth(CheckMotionActivity activity) {
		return activity.screenWidth;
	}

	public static int getSelectedIndex(CheckMotionActivity activity) {
		return activity.selectedIndex;
	}

	public static MyHorizentalScrollView getScrollView(CheckMotionActivity activity) {
		return activity.scrollView;
	}

	public static void setSelectedIndex(CheckMotionActivity activity,
										int index) {
		activity.selectedIndex = index;
	}

	public static DetailDataBean getDetailData(CheckMotionActivity activity) {
		return activity.detailData;
	}

	public static void setDetailData(CheckMotionActivity activity,
									 DetailDataBean detailData) {
		activity.detailData = detailData;
	}

	public static void loadDateOf(CheckMotionActivity activity,
								  String date) {
		activity.loadDate(date);
	}

	public static DatePopup getDatePopup(CheckMotionActivity activity) {
		return activity.datePopup;
	}

	public static void setDatePopup(CheckMotionActivity activity,
									 DatePopup datePopup) {
		activity.datePopup = datePopup;
	}

	public static List getDateList(CheckMotionActivity activity) {
		return activity.dateList;
	}

	/**
	 * Shows the yyyy-MM-dd date and fills the chart. With a cached detail file, the chart is drawn
	 * from it, the first stroke is selected, and the main summary file for the same date is read
	 * to count the day's strokes; a shortfall triggers a device fetch. Without a cache file, the
	 * server is asked when there is no device connection, otherwise the device is.
	 */
	private void loadDate(String date) {
		this.dateText.setText(date);
		File jsonFile = new File(AppPaths.detailDir + date + ".zalriro");
		if (jsonFile.exists()) {
			String data = CookieHolder.readText(jsonFile
					.getAbsolutePath());
			detailData = this.gson.fromJson(data, DetailDataBean.class);
			this.barChart.setData(detailData.Data);
			// onScrolled(10) selects index 0 and refreshes the dials before the view is placed on
			// the first bar's centre.
			onScrolled(10);
			this.scrollView.scrollTo(this.screenWidth / 30, 0);
			String mainData = CookieHolder
					.readText(AppPaths.mainDir + date + "main.zalriro");
			sportMain = this.gson.fromJson(mainData, SportMainBean.class);
			totalCount = (Integer
					.parseInt(sportMain.data.SportTypeAmount.HighFarTimes)
					+ Integer.parseInt(sportMain.data.SportTypeAmount.SmashTimes)
					+ Integer.parseInt(sportMain.data.SportTypeAmount.DriveTimes)
					+ Integer.parseInt(sportMain.data.SportTypeAmount.CutTimes)
					+ Integer.parseInt(sportMain.data.SportTypeAmount.PickTimes) + Integer
					.parseInt(sportMain.data.SportTypeAmount.ParryTimes));
			// the cached file holds fewer strokes than the day's total: fetch from the device
			if (detailData.Data
					.size() < totalCount) {
				showLoadingPopup(date, 0, 0);
			}
		} else if (app.deviceConnection == null) {
			fetchDetailTotal(date);
		} else {
			showLoadingPopup(date, 0, 0);
		}

	}

	/**
	 * Reloads the day chosen in the application: the page index, date names and sport list come
	 * from MyApplication. The first ten characters of a date name are its yyyy-MM-dd date. With no
	 * names or a negative index, today is shown. Resetting packetCount restarts the progress
	 * counter.
	 */
	public void restoreState() {
		packetCount=0;
		selectedIndex = app.getPageIndex();
		dateList = app.getNameList();
		sportList = app.getSportList();
		if (dateList.size() != 0 && selectedIndex > -1) {
			loadDate(dateList.get(selectedIndex).substring(0, 10));
		} else {
			loadDate(dateFormat.format(today));
		}
	}

	/**
	 * Posts the date with the shared cookie store so the request carries the session.
	 * DetailTotalCallback gets the activity and the date to handle the reply.
	 */
	private void fetchDetailTotal(String date) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		RequestParams params = new RequestParams();
		params.addBodyParameter("date", date);
		httpUtils.send(HttpMethod.POST, "https://api.sports.example/SportController/getSportDetailTotal", params,
				new DetailTotalCallback(this, date));
	}

	@Override
	public void onDataReceived(Context context,
							  Intent intent,
							  String action,
							  String inputfrom) {

		// Only data notifications from the data characteristic are handled. Packets of four bytes
		// or fewer are ignored, since the header checks read bytes 0 to 3.
		if (("com.rfstar.ble.service.ACTION_DATA_AVAILABLE"
				.equals(intent.getAction()))
				&& (intent
				.getStringExtra("com.rfstar.ble.service.characteristic")
				.contains(AppPaths.dataCharUuid))) {
			byte[] data = intent
					.getByteArrayExtra("com.rfstar.ble.service.EXTRA_DATA");

			if (data.length > 3) {
				// 0x5F 0x60 0x05: one stroke record; 0x5F 0x60 0x22 0x00: end of transfer
				if ((data[0] == 95) && (data[1] == 96) && (data[2] == 5)) {
					if (CookieHolder.isValidPacket(data)) {
						handleBlePacket(data);
					}
				} else if ((data[0] == 95) && (data[1] == 96)
						&& (data[2] == 34) && (data[3] == 0)
						&& (CookieHolder.isValidPacket(data))) {
					// Two end markers in a row save once: the first saves and clears the flag, and
					// the second only sets it again.
					if (this.toggleFlag) {
						saveDetail();
						this.toggleFlag = false;
					} else {
						this.toggleFlag = true;
					}
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkmotion);

		this.app = ((MyApplication) getApplication());
		// The lower-cased theme code picks the background resource "bg_" + language; the "ku" code
		// gets none.
		this.language = MyApplication.themeCode.toLowerCase();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		initViews();
	}

	private void initViews() {
		this.rootLayout = ((LinearLayout) findViewById(R.id.ll_root));
		this.chartContainer = ((LinearLayout) findViewById(R.id.line_chart));
		this.scrollView = ((MyHorizentalScrollView) findViewById(R.id.my_horscro));
		this.scrollView.setOnScrollListener(this);
		((ImageButton) findViewById(R.id.img_back))
				.setOnClickListener(new BackButtonListener(this));
		this.chartLayout = ((RelativeLayout) findViewById(R.id.ll_content));
		this.timeLabel = ((TextView) findViewById(R.id.tv_number));
		this.speedCount = ((CountView) findViewById(R.id.count_speed));
		this.radianCount = ((CountView) findViewById(R.id.count_Radian));
		this.ratioCount = ((CountView) findViewById(R.id.count_ratio));
		this.forceCount = ((CountView) findViewById(R.id.count_power));
		this.progressBar = ((AcProgressBar) findViewById(R.id.pv_speed));
		this.bgImage = ((ImageView) findViewById(R.id.img_bg));
		this.barChart = ((BarChartView) findViewById(R.id.barChart));
		this.dateText = ((TextView) findViewById(R.id.prev));
		this.today = new Date();
		this.dateText
				.setText(this.dateFormat.format(this.today));
		this.dateText.setOnClickListener(new DateLabelClickListener(this));
		this.leftButton = ((ImageButton) findViewById(R.id.left_btn));
		this.rightButton = ((ImageButton) findViewById(R.id.up_btn));
		this.backButton = ((ImageButton) findViewById(R.id.back));
		this.forwardButton = ((ImageButton) findViewById(R.id.forward));
		this.motionIcon = ((ImageView) findViewById(R.id.iv_sport_state));
		this.motionLabel = ((TextView) findViewById(R.id.tv_sport_state));
		((ImageButton) findViewById(R.id.bt_lang)).setVisibility(View.GONE);
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);
		this.forwardButton.setOnClickListener(this.clickListener);
		this.gson = new Gson();
		// Screen width in pixels sets the bar width (screenWidth / 15) that onScrolled and the
		// scroll positions use.
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;
		this.hour = (this.screenWidth / 2);
		if (!language.equalsIgnoreCase("ku")) {
			applyBackground();
		}
	}

	private void applyBackground() {
		BackgroundUtils.apply(this.app, "bg_" + this.language,
				this.rootLayout);
	}

	/**
	 * Fades the icon out over 300 ms, and AnimationEndListener receives the view and the new icon
	 * id for the end of the fade. Nothing starts while animating is true, and nothing in this
	 * class sets that flag.
	 */
	public void animateIcon(ImageView imageView, int iconResId) {
		if (!this.animating) {
			Animation fadeOut = AnimationUtils.loadAnimation(this,
					R.anim.abc_fade_out);
			fadeOut.setDuration(300L);
			fadeOut.setAnimationListener(new AnimationEndListener(this,
					imageView, iconResId));
			imageView.startAnimation(fadeOut);
		}
	}

	/**
	 * Types 4 to 9 each pick an icon and a localized label. Any other type leaves both as they
	 * were.
	 */
	private void updateTypeIcon(int type) {
		switch (type) {
			case 7:
				animateIcon(motionIcon, R.drawable.normal_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.all));
				return;
			case 4:
				animateIcon(motionIcon, R.drawable.toparc_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.topspin));
				return;
			case 8:
				animateIcon(motionIcon, R.drawable.chop_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.backspin));
				return;
			case 9:
				animateIcon(motionIcon, R.drawable.def_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.stop_and_push));
				return;
			case 5:
				animateIcon(motionIcon, R.drawable.drive_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.smashed_ball));
				return;
			case 6:
				animateIcon(motionIcon, R.drawable.long_on);
				motionLabel.setText(LocaleStrings.getLocalizedString(
						getApplicationContext(), R.string.blocks));
				return;
		}

	}

	/**
	 * Stroke packets received in the current transfer; restoreState and saveDetail reset it.
	 */
	int packetCount=0;
	/**
	 * Parses one stroke packet, which must hold at least 14 bytes. Byte 3 is the type, bytes 4–5
	 * speed, 6–7 force, 8–9 radian and 10–13 the timestamp, each pair or quad joined by
	 * CookieHolder. Progress shows as received/totalCount, e.g. "12/40".
	 */
	public void handleBlePacket(byte[] data) {
		packetCount++;
		if (this.progressText != null) {
			this.progressText.setText(new StringBuilder()
					.append( packetCount).append("/")
					.append(this.totalCount).toString());
		}
		// Formatting as two hex digits and parsing back reads the byte as unsigned, so a byte of
		// -1 becomes 255.
		int type = Integer.parseInt(String.format("%02X", data[3]), 16);
		int speed = CookieHolder.combineBytes(data[4], data[5]);
		int force = CookieHolder.combineBytes(data[6], data[7]);
		int radian = CookieHolder.combineBytes(data[8], data[9]);
		long timestamp = CookieHolder.combineFourBytes(data[10], data[11], data[12],
				data[13]);
		String[] thedate = DateUtils.format(timestamp).split(" ");
		// Created lazily when no day has been loaded yet.
		if (this.detailData == null) {
			this.detailData = new DetailDataBean();
			this.detailData.Data = new ArrayList<DetailDataBean.Data>();
		}
		if (this.clearOnNext) {
			this.detailData.Data.clear();
			this.clearOnNext = false;
		}
		// Each packet's date overwrites Date, so the last packet's day names the file saveDetail
		// writes.
		this.detailData.Date = thedate[0];
		DetailDataBean.Data newData = this.detailData.new Data();
		newData.Time = Long.toString(timestamp);
		newData.Force = Integer.toString(force);
		newData.Radian = Integer.toString(radian);
		newData.Speed = Integer.toString(speed);
		newData.Type = Integer.toString(type);
		this.detailData.Data.add(newData);
	}

	public boolean animating = false;

	/**
	 * Ends a transfer: closes the popup, redraws the chart from the collected strokes, and writes
	 * them as JSON to the detail file for their date, where loadDate finds them next time. It then
	 * uploads them. With no strokes collected, it shows the no-data toast instead.
	 */
	public void saveDetail() {
		this.packetCount=0;
		if (this.detailData != null) {
			if (this.loadingPopup != null) {
				this.loadingPopup.dismiss();
			}
			this.barChart.setData(this.detailData.Data);
			String json = this.gson.toJson(this.detailData);
			LogUtils.w("=======数据==========" + json);
			if (json != null) {
				CookieHolder.writeText(json, AppPaths.detailDir
						+ this.detailData.Date + ".zalriro");
			}
			// With the Wi-Fi-only preference set, the upload happens only on Wi-Fi; without it,
			// the upload always happens.
			if (PrefUtils.getBoolean(this,MyContans.wifi_limit,false)) {
				 if(NetworkUtils.isWifi(this)){
					uploadDetailTotal(json);
				}
			}else{
				uploadDetailTotal(json);
			}
		
			// Re-selects the first bar for the new data; this is skipped when selectedIndex is 0.
			if (this.selectedIndex != 0) {
				onScrolled(10);
				this.scrollView.scrollTo(this.screenWidth / 30, 0);
			}
		} else {
			Toast.makeText(
					this,
					LocaleStrings.getLocalizedString(getApplicationContext(),
							R.string.tip_nodata), Toast.LENGTH_SHORT).show();
			if(loadingPopup!=null){
				this.loadingPopup.dismiss();	
			}
			
		}
		// The next stroke packet clears the list, so a fresh transfer starts empty.
		this.clearOnNext = true;
	}

	private void uploadDetailTotal(String json) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		RequestParams params = new RequestParams();
		// The single day's JSON is wrapped in brackets so the server receives a one-element array.
		params.addBodyParameter("data", "[" + json + "]");
		httpUtils.send(HttpMethod.POST, "https://api.sports.example/SportController/addSportDetailTotal", params,
				new UploadTotalCallback(this));
	}

	/**
	 * Shows a full-screen focusable popup with the progress counter, then asks the device for the
	 * day's record. bankNum and pageNum are 0 from every caller here. Indexes of 10 and above are
	 * refused with the no-data toast and an emptied chart.
	 */
	private void showLoadingPopup(String date, int bankNum, int pageNum) {
		View view = View.inflate(getApplicationContext(), R.layout.page_loading_popup, null);
		this.progressText = ((TextView) view.findViewById(R.id.sport_count));
		this.progressText.setVisibility(View.VISIBLE);
		this.loadingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.loadingPopup.setTouchable(true);
		this.loadingPopup.setTouchInterceptor(new PopupTouchInterceptor(this));
		this.loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		this.loadingPopup.showAtLocation(this.dateText, Gravity.CENTER, 0, 0);
		if (this.selectedIndex + 1 < 11) {
			if (this.sportList.size() > 0) {
				int index = -1;
				// The loop does not stop at a match, so a date listed twice uses its last
				// position. The record number is that position plus one, e.g. position 0 sends 1.
				for (int i = 0; i < this.sportList.size(); i++) {
					if (date.contentEquals(
							this.sportList.get(i).date)) {
						index = i;
					}
				}
				if (index != -1) {
					sendCommand((byte) (index + 1),
							ByteUtils.toBytes(bankNum),
							ByteUtils.toBytes(pageNum));
				} else {
					Toast.makeText(
							this,
							LocaleStrings.getLocalizedString(getApplicationContext(),
									R.string.tip_nodata), Toast.LENGTH_SHORT).show();
					this.loadingPopup.dismiss();	
				}
			
				return;
			}
			// With an empty sport list, the selected index plus one is used as the record number.
			sendCommand((byte) (this.selectedIndex + 1),
					ByteUtils.toBytes(bankNum), ByteUtils.toBytes(pageNum));
		} else {

			Toast.makeText(
					this,
					LocaleStrings.getLocalizedString(getApplicationContext(),
							R.string.tip_nodata), Toast.LENGTH_SHORT).show();
			if(this.detailData!=null){
				this.detailData.Data.clear();	
				this.barChart.setData(this.detailData.Data);
			}
			this.loadingPopup.dismiss();
		}

	}

	/**
	 * Without a connection the popup is dismissed, so this relies on showLoadingPopup having
	 * created it; in this class, sendCommand is only called from there.
	 */
	public void sendBytes(byte[] data) {
		if (this.app.deviceConnection != null) {
			this.app.deviceConnection.writeCharacteristic(
					AppPaths.serviceUuid,
					AppPaths.writeCharUuid, data);
		} else {
			Toast.makeText(this, getString(R.string.unable_communication),
					Toast.LENGTH_SHORT).show();
			this.loadingPopup.dismiss();
		}
	}

	/**
	 * Builds a 20-byte command: bytes 95, 96 and 4, the record number, two bank bytes and two page
	 * bytes, zero padding up to byte 18, and the checksum in byte 19. bankNum and pageNum must
	 * hold at least two bytes each.
	 */
	public void sendCommand(byte deviceType, byte[] bankNum, byte[] pageNum) {
		// checksum is computed over the first 19 bytes and stored in the last byte of the frame
		byte[] frame = new byte[19];
		// frame repeats the first eight bytes of commandFrame with zeros after them and serves
		// only as the checksum input.
		frame[0] = 95;
		frame[1] = 96;
		frame[2] = 4;
		frame[3] = deviceType;
		frame[4] = bankNum[0];
		frame[5] = bankNum[1];

		frame[6] = pageNum[0];
		frame[7] = pageNum[1];

		byte[] commandFrame = new byte[20];
		commandFrame[0] = 95;
		commandFrame[1] = 96;
		commandFrame[2] = 4;
		commandFrame[3] = deviceType;
		commandFrame[4] = bankNum[0];
		commandFrame[5] = bankNum[1];

		commandFrame[6] = pageNum[0];
		commandFrame[7] = pageNum[1];

		commandFrame[19] = CookieHolder.checksum(frame);

		sendBytes(commandFrame);
	}

	/**
	 * After the date picker closes, its static selectedDate is looked up in dateList as
	 * "<date>main.zalriro". A hit selects and loads that day; a miss shows the no-data toast. A
	 * null date does nothing.
	 */
	@Override
	public void onDismiss() {
		this.pendingDate = DatePopup.selectedDate;
		if (this.pendingDate != null) {

			int index = this.dateList.indexOf(this.pendingDate + "main.zalriro");
			if (index != -1) {
				this.selectedIndex = index;
				LogUtils.w("==========cichu=====");
				loadDate(this.pendingDate);
			}else{
				Toast.makeText(
						this,
						LocaleStrings.getLocalizedString(getApplicationContext(),
								R.string.tip_nodata), Toast.LENGTH_SHORT).show();	
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Not in front, the screen gets no more of the racket's data; onResume sets it again.
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (this.initialFocus) {
			this.initialFocus = false;
			new Handler()
					.postDelayed(
							new DelayedStartTask(this), 500L);
		}
	}
}
