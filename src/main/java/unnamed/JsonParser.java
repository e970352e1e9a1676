/*
 * Static helpers with no shared state: Gson decoding, lenient number parsing, byte-to-char
 * conversion and time reformatting.
 */
package unnamed;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small conversions of the texts that the server and the racket send.
 */
public class JsonParser {

	/** The JSON text as a bean of bean's class. */
	public static Object fromJson(String json, Object bean) {
		// Only bean's runtime class is used; bean itself is not filled, and a new object is
		// returned.
		return new Gson().fromJson(json, bean.getClass());
	}

	/** A number that the server sent as text; 0 when there is none. */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Null, a lone sign and values beyond the int range also give 0, since parseInt throws
			// NumberFormatException for them.
			return 0;
		}
	}

	/** The bytes as characters, one each (the racket sends ASCII). */
	public static String bytesToString(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			// Each byte is widened with its sign, so a byte above 127 becomes a high char: 0xC3
			// gives U+FFC3.
			text.append((char) b);
		}
		return text.toString();
	}

	/**
	 * A server time ("yyyy-MM-dd HH:mm:ss") written the phone language's way; any other text as
	 * it is.
	 */
	public static String formatTime(String time) {
		try {
			// The parse always reads in Locale.US, while the output uses the phone's default
			// locale.
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
