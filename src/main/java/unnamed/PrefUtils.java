package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.kulangxiaoyu.beans.MyContans;

/**
 * The app's settings and remembered values, all in one preferences file ("config").
 */
public class PrefUtils {
	private static final String NAME = "config";

	/** The day's stroke total as the racket last reported it. */
	public static final String KEY_QUANTITY = "sportamount";
	/** The address of the racket last connected. */
	public static final String KEY_LAST_DEVICE = "last_device";
	/** Upload the day's data over Wi-Fi only. */
	public static final String KEY_WIFI_ONLY = MyContans.wifi_limit;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void putFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).apply();
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void put(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static void put(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/** The value, or null when none is stored. */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String readString(Context context, String key) {
		return getString(context, key);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	/** The value, or -1 when none is stored. */
	public static int getSavedInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static float getFloat(Context context, String key, float defValue) {
		return prefs(context).getFloat(key, defValue);
	}

	public static String getPref(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static int getPref(Context context, String key, int defValue) {
		return getInt(context, key, defValue);
	}
}
