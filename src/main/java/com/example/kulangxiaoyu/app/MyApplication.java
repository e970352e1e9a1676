package com.example.kulangxiaoyu.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import unnamed.CrashExitHandler;

/**
 * The Application named in the manifest. It holds the state that the screens share: the theme
 * code of the connected racket, the current screen, and the language flags.
 */
public class MyApplication extends Application {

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
	public Activity lastActivity;

	private Activity currentActivity;
	private Handler handler;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
		Locale locale = getResources().getConfiguration().locale;
		isEnglish = isEnglish();
		isSimplifiedChinese = isChinese() && !"TW".equals(locale.getCountry());
		Thread.setDefaultUncaughtExceptionHandler(new CrashExitHandler(this));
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
		return isChinese();
	}
}
