/*
 * Routes debug text to Log.d under the given tag; with BuildFlags.debug off, every call does
 * nothing. print and debug just forward to log.
 */
package unnamed;

import android.util.Log;

/**
 * Debug messages, written to the log when the build's debug flag is on.
 */
public class DebugLog {

	public static void log(String tag, String message) {
		if (BuildFlags.debug) {
			Log.d(tag, message);
		}
	}

	public static void print(String tag, String message) {
		log(tag, message);
	}

	public static void debug(String tag, String message) {
		log(tag, message);
	}
}
