/*
 * Gives three entry points that all end in the same resource lookup, so callers may use any of
 * them.
 */
package unnamed;

import android.content.Context;

/**
 * A string resource in the app's language (the phone's: the resources pick it).
 */
public class LocaleStrings {

	/**
	 * Throws Resources.NotFoundException for an unknown resId.
	 */
	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String get(Context context, int resId) {
		return getString(context, resId);
	}

	public static String getLocalizedString(Context context, int resId) {
		return getString(context, resId);
	}
}
