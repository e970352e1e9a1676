/*
 * Static helpers that read and write one private SharedPreferences file. The put and getPref
 * overloads and readString only forward to the typed methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and remembered values, all in one preferences file ("config").
 */
public class PrefUtils {
	private static final String NAME = "config";

	private static SharedPreferences prefs(Context context) {
		// The preferences are looked up per call from the given context; no preferences object is
		// kept.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// apply writes to disk in the background and reports no failure, but later reads see the
		// new value at once.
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

	/**
	 * Returns the default when the key is absent; a key stored with another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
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
