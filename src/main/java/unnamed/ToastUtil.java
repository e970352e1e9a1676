/*
 * Two static helpers that build and show a toast at once, one from a string resource id, one from
 * text.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast of a string resource or a text; duration is Toast.LENGTH_SHORT (0) or
 * Toast.LENGTH_LONG (1).
 */
public class ToastUtil {

	public static void show(Context context, int resId, int duration) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, resId, duration).show();
	}

	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
