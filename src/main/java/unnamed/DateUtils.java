package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
	/** The days that the racket keeps: today and the nine before. */
	private static final int RECENT_DAYS = 10;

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
		if (time.matches("-?\\d+")) {
			return Long.parseLong(time);
		}
		return parseMillis(time) / 1000;
	}

	/** Racket seconds as "yyyy-MM-dd HH:mm:ss". */
	public static String format(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	public static String formatSeconds(long seconds) {
		return format(seconds);
	}

	/** Racket seconds as the clock time "HH:mm". */
	public static String formatTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** The date written in pattern from, rewritten in pattern to. */
	public static String convertDateFormat(String date, String from, String to) {
		return format(parse(date, from), to);
	}

	public static String formatDate(String date, String from, String to) {
		return convertDateFormat(date, from, to);
	}

	/** The date (in pattern from) moved by days, written in pattern to. */
	public static String addDays(String date, int days, String from, String to) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(date, from));
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(calendar.getTime(), to);
	}

	/** True when date (in pattern) is a later day than today. */
	public static boolean isAfterToday(String date, String pattern) {
		return parse(date, pattern).after(startOfToday());
	}

	/** True when first is later than second, both in pattern. */
	public static boolean isAfter(String first, String second, String pattern) {
		return parse(first, pattern).after(parse(second, pattern));
	}

	/** True when the "yyyy-MM-dd" date is today. */
	public static boolean isToday(String date) {
		return format(new Date(), DATE).equals(date);
	}

	/** True when the "yyyy-MM-dd" date is one of the days that the racket keeps. */
	public static boolean isRecent(String date) {
		Calendar first = Calendar.getInstance();
		first.setTime(startOfToday());
		first.add(Calendar.DAY_OF_MONTH, 1 - RECENT_DAYS);
		Date day = parse(date, DATE);
		return !day.before(first.getTime()) && !day.after(startOfToday());
	}

	/** True when both dates (in pattern) fall in the same month of the same year. */
	public static boolean isSameMonth(String first, String second, String pattern) {
		return format(parse(first, pattern), "yyyy-MM").equals(format(parse(second, pattern), "yyyy-MM"));
	}

	private static Date startOfToday() {
		return parse(format(new Date(), DATE), DATE);
	}

	private static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(text + " is not a date in " + pattern, e);
		}
	}
}
