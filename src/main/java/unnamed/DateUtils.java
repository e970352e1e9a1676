/*
 * Converts between seconds, milliseconds and date texts with SimpleDateFormat in Locale.US.
 * Parsing and format(Date, pattern) use the phone's zone, while the two seconds formatters print
 * in UTC. Used with parseTime, the seconds formatters turn a wall-clock time into the racket's
 * zone-free seconds and back. Text that does not fit its pattern throws IllegalArgumentException.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times. Texts use the phone's time zone. A time in seconds from the racket counts from
 * 1970-01-01 00:00:00 of the phone's clock (the time sync sends now() - parseTime("1970-01-01
 * 00:00:00")), so format and formatTime read such seconds without a zone shift, and give the
 * clock time the racket was set to.
 */
public class DateUtils {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";

	public static long nowMillis() {
		return System.currentTimeMillis();
	}

	/** Seconds since 1970 (UTC). */
	public static long now() {
		return nowMillis() / 1000;
	}

	public static long currentTime() {
		return now();
	}

	/** The time of a "yyyy-MM-dd HH:mm:ss" text, in milliseconds. */
	public static long parseMillis(String dateTime) {
		return parse(dateTime, DATE_TIME).getTime();
	}

	/**
	 * A time in seconds: a number is taken as seconds already (a stroke's Time); a
	 * "yyyy-MM-dd HH:mm:ss" text is converted.
	 */
	public static long parseTime(String time) {
		// A plain signed integer is taken as seconds, so "1600000000" is returned as is; too many
		// digits for a long throws NumberFormatException.
		if (time.matches("-?\\d+")) {
			return Long.parseLong(time);
		}
		// The text is read in the phone's zone, and the milliseconds are cut to whole seconds.
		return parseMillis(time) / 1000;
	}

	/** Racket seconds as "yyyy-MM-dd HH:mm:ss". */
	public static String format(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
		// UTC undoes the zone the seconds were built in: the text "2020-01-01 08:00:00" minus the
		// 1970 text, in a zone without daylight shifts, formats back to "2020-01-01 08:00:00".
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	/** Racket seconds as the clock time "HH:mm". */
	public static String formatTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	public static String format(Date date, String pattern) {
		// This overload uses the phone's zone, unlike the seconds formatters.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** The date written in pattern from, rewritten in pattern to. */
	public static String convertDateFormat(String date, String from, String to) {
		return format(parse(date, from), to);
	}

	public static String formatDate(String date, String from, String to) {
		return convertDateFormat(date, from, to);
	}

	/** True when both dates (in pattern) fall in the same month of the same year. */
	public static boolean isSameMonth(String first, String second, String pattern) {
		// Both dates are reduced to "yyyy-MM": "2020-03-01" and "2020-03-31" match, while
		// "2020-03-31" and "2021-03-31" do not.
		return format(parse(first, pattern), "yyyy-MM").equals(format(parse(second, pattern), "yyyy-MM"));
	}

	private static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(text + " is not a date in " + pattern, e);
		}
	}
}
