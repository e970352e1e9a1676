/*
 * Keeps one process-wide instance, set in onCreate and returned by getInstance, plus static fields
 * that are read and written directly. getInstance returns null until onCreate has run. onCreate
 * also makes a Handler on the main looper, works out the language flags once from the start-up
 * locale, installs the crash handler and creates the image directory. getMainActivity and
 * getCurrentActivity read the same field.
 */
package com.example.kulangxiaoyu.app;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.example.kulangxiaoyu.beans.SportMainBean;

import unnamed.BleConnection;
import unnamed.AppPaths;
import unnamed.CrashExitHandler;
import unnamed.PendingItem;
import unnamed.PlayerConfiguration;

/**
 * The Application named in the manifest. It holds the state that the screens share: the theme
 * code of the connected racket, the current screen, and the language flags.
 */
public class MyApplication extends Application {

	/**
	 * Null until onCreate runs; getInstance returns it as is.
	 */
	private static MyApplication instance;

	/** Theme code mapped from the device name (KU, M1, M4, …); MainActivity.applyDeviceName sets it. */
	public static String themeCode = "KU";
	/** The device name as the racket reports it. */
	public static String themeCodeUpper = "KU";
	public static String userId = "";
	public static boolean breakPointValid;
	public static boolean isSimplifiedChinese;
	public static boolean isOverseasBuild;
	public static boolean isEnglish;

	public String deviceModel = "KU";
	public String city = "";
	public boolean isDebugMode;
	public boolean needTimeSync;
	public boolean bleConnected;
	public boolean needDisconnect;
	public int battery;
	/** The connection to the racket; null while none is made. */
	public BleConnection deviceConnection;
	public Activity lastActivity;
	/** Pictures waiting to be posted (PostActivity). */
	public List<PendingItem> pendingItems = new ArrayList<PendingItem>();
	/** Runs the requests that follow a login off the main thread. */
	public ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Null until some screen calls setCurrentActivity.
	 */
	private Activity currentActivity;
	private Handler handler;
	/** The day picked on the sport page, handed to CheckMotionActivity. */
	private int pageIndex;
	private List<String> nameList;
	private List<SportMainBean> sportList;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Bound to the main looper, so work posted through it from any thread runs on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		Locale locale = getResources().getConfiguration().locale;
		// The static flags are computed once and do not follow a locale change while the app runs.
		// isEnglish and isChinese read the locale again on each call.
		isEnglish = isEnglish();
		// For example, zh_CN or plain zh gives true and zh_TW gives false; any non-zh language
		// gives false.
		isSimplifiedChinese = isChinese() && !"TW".equals(locale.getCountry());
		Thread.setDefaultUncaughtExceptionHandler(new CrashExitHandler(this));
		// The Youku player keeps this configuration (its cache screens are this app's).
		new PlayerConfiguration(this, getApplicationContext());
		// the avatar is saved there before it is uploaded (PersonaldataActivity)
		new File(AppPaths.imageDir).mkdirs();
	}

	/** The racket connection's GATT client (UpdateDeviceActivity), null without a connection. */
	public BluetoothGatt getBluetoothGatt() {
		return deviceConnection == null ? null : deviceConnection.gatt;
	}

	public Handler getHandler() {
		return handler;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public boolean isEnglish() {
		return "en".equals(getResources().getConfiguration().locale.getLanguage());
	}

	public boolean isChinese() {
		return "zh".equals(getResources().getConfiguration().locale.getLanguage());
	}

	public boolean isChineseLocale() {
		// Gives the same answer as isChinese: true for any zh locale, Taiwan included, unlike
		// isSimplifiedChinese.
		return isChinese();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<String> getNameList() {
		return nameList;
	}

	public void setNameList(List<String> nameList) {
		this.nameList = nameList;
	}

	public List<SportMainBean> getSportList() {
		return sportList;
	}

	public void setSportList(List<SportMainBean> sportList) {
		this.sportList = sportList;
	}

	/**
	 * The main screen (it makes itself the current activity when it starts); the community page
	 * opens its slide menu.
	 */
	public Activity getMainActivity() {
		// Returns the same field as getCurrentActivity. It yields whichever activity last called
		// setCurrentActivity, and null before any has.
		return currentActivity;
	}
}
