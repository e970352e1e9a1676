/*
 * Static helpers that put the sport page into a known state for each test and drive it. reset and
 * finish clear what tests share: the static LocalBroadcastManager, the picked date, the day files
 * and the page's animation threads. connect builds the main screen if needed, then runs scan and
 * pick in that order: the scan fills the device list and the pick connects from its first row.
 * upload, today, strokes and at seed the server with a user's records in the JSON form the page
 * uploads.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.ServerTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.app.MyApplication;

import org.robolectric.Robolectric;

import com.example.kulangxiaoyu.activity.CommunitySession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.time.LocalDate;
import java.time.ZoneOffset;

import racket.FakeRacket;
import server.AppServer;
import unnamed.AppPaths;
import unnamed.DatePopup;
import unnamed.PercentAnimator;
import unnamed.ProgressThread;

/**
 * For the sport page's tests: a clean start (no day files, the app's default theme and racket
 * UUIDs), the main screen with the racket connected and synced, and the user's records on the
 * server.
 */
public final class SportSession {

	private SportSession() {
	}

	/**
	 * Clears what earlier tests left: the day files, the date picked, the shares, and the local
	 * broadcasts. LocalBroadcastManager keeps one instance for the whole run (made with the first
	 * test's application), so the racket connections of earlier tests would still be registered
	 * on it and get this test's racket frames: each test gets a new one.
	 */
	public static void reset() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the library's field is not named
		// mInstance, so every test's setup would then fail.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The remaining shared state is reset after the broadcast instance is dropped.
		ServerTestBase.defaults();
		// selectedDate is static, so a date picked in an earlier test would otherwise still be
		// selected.
		DatePopup.selectedDate = null;
		clear(new File(AppPaths.mainDir));
		clear(new File(AppPaths.detailDir));
	}

	/**
	 * Ends what a test leaves running: the racket connection (its broadcasts stop) and the sport
	 * page's hexagon animations, which run on their own threads for up to two seconds after a day
	 * is shown and would otherwise reach into the next test.
	 */
	public static void finish() throws InterruptedException {
		MyApplication app = MyApplication.getInstance();
		// A test may end before any racket was connected, so both the application and its
		// connection can be null here.
		if (app != null && app.deviceConnection != null) {
			app.deviceConnection.disconnect();
		}
		// getAllStackTraces is a snapshot, so only the threads alive at this moment are checked.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals(ProgressThread.class.getName())
						|| frame.getClassName().equals(PercentAnimator.class.getName())) {
					// Waits at most five seconds per thread and then moves on, whether or not the
					// thread has ended.
					thread.getKey().join(5000);
					// The break makes sure a thread with several matching frames is joined only
					// once.
					break;
				}
			}
		}
	}

	/** Deletes the files in dir. */
	public static void clear(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir does not exist, and then nothing is done. Files that
		// fail to delete, and directories that are not empty, stay in place.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** The next screen that activity started (consumed). */
	public static Intent next(Activity activity) {
		// Robolectric removes the intent from its queue, so each call returns the following
		// started screen, or null when there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The main screen connected to the racket (an N1, of the M1 theme, as the last racket was, so
	 * the main screen keeps running instead of starting again in another theme): scans from the
	 * circle button, picks it and connects. The time sync after connecting starts the sync of the
	 * racket's days.
	 */
	public static MainActivity connect(FakeRacket racket) throws Exception {
		return connect(start(), racket);
	}

	/** The main screen as it opens, on the sport page. */
	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static MainActivity connect(MainActivity activity, FakeRacket racket) throws Exception {
		MyApplication.themeCodeUpper = "M1";
		return pick(activity, scan(activity, racket));
	}

	/** Scans from the circle button while racket advertises: the first row of the rackets found. */
	public static View scan(MainActivity activity, FakeRacket racket) {
		activity.findViewById(R.id.circleButton).performClick();
		racket.advertise(-50);
		// Running the main looper delivers the scan result, so the found racket is in the list
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView devices = MainActivity.getUpdatePopup(activity).getContentView().findViewById(R.id.lv_bluetooth_devices);
		// Builds the first row from the adapter, which needs at least one racket in the list.
		return devices.getAdapter().getView(0, null, devices);
	}

	/** Picks row of the scan's list and connects to its racket. */
	public static MainActivity pick(MainActivity activity, View row) throws Exception {
		PopupWindow list = MainActivity.getUpdatePopup(activity);
		ListView devices = list.getContentView().findViewById(R.id.lv_bluetooth_devices);
		// Selects position 0, the row scan returned, before the connect button can use it.
		devices.performItemClick(row, 0, 0);
		list.getContentView().findViewById(R.id.btn_connect_update).performClick();
		// The connection completes asynchronously; the test polls until the activity reports it as
		// connected.
		waitFor(() -> activity.connected);
		return activity;
	}

	/** The sport page's view (page 0 of the main screen). */
	public static View page(MainActivity activity) {
		return activity.currentFragment.getView();
	}

	/**
	 * What the user's app uploaded earlier for date, as the sport page and the motion check send it:
	 * the strokes ({type, speed, force, arc}, from 08:00 UTC, gap seconds apart, or {.., seconds
	 * after 08:00}) with their day's totals.
	 */
	public static void upload(AppServer server, CommunitySession.User user, LocalDate date, int gap, int[]... strokes)
			throws Exception {
		// Stroke times are epoch seconds counted from 08:00 UTC on date.
		long start = date.atTime(8, 0).toEpochSecond(ZoneOffset.UTC);
		// Counts strokes by their type index, so every type must be between 0 and 9.
		int[] byType = new int[10];
		int maxSpeed = 0;
		JsonArray data = new JsonArray();
		for (int i = 0; i < strokes.length; i++) {
			JsonObject stroke = new JsonObject();
			// A stroke with a fifth element uses that element as its offset; otherwise stroke i is
			// at i * gap. For example, with gap 30 the third stroke is at start + 60.
			stroke.addProperty("Time", Long.toString(start + (strokes[i].length > 4 ? strokes[i][4] : (long) i * gap)));
			stroke.addProperty("Type", Integer.toString(strokes[i][0]));
			stroke.addProperty("Speed", Integer.toString(strokes[i][1]));
			stroke.addProperty("Force", Integer.toString(strokes[i][2]));
			stroke.addProperty("Radian", Integer.toString(strokes[i][3]));
			data.add(stroke);
			byType[strokes[i][0]]++;
			// MaxSpeed is the highest speed among all strokes, whatever their type.
			maxSpeed = Math.max(maxSpeed, strokes[i][1]);
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("Date", date.toString());
		detail.add("Data", data);
		JsonArray details = new JsonArray();
		details.add(detail);
		// The stroke details are uploaded first, then the daily totals, as two separate calls.
		CommunitySession.call(server, user, "/SportController/addSportDetailTotal",
				CommunitySession.params("data", details.toString()));

		JsonObject amount = new JsonObject();
		amount.addProperty("HighFarTimes", Integer.toString(byType[FakeRacket.HIGH_FAR]));
		amount.addProperty("SmashTimes", Integer.toString(byType[FakeRacket.SMASH]));
		amount.addProperty("DriveTimes", Integer.toString(byType[FakeRacket.DRIVE]));
		amount.addProperty("CutTimes", Integer.toString(byType[FakeRacket.CUT]));
		amount.addProperty("PickTimes", Integer.toString(byType[FakeRacket.PICK]));
		amount.addProperty("ParryTimes", Integer.toString(byType[FakeRacket.PARRY]));
		amount.addProperty("EmptyTimes", "0");
		JsonObject main = new JsonObject();
		main.addProperty("SportDate", date.toString());
		// The duration is the last stroke's time minus 08:00, so strokes must not be empty. For
		// example, at(strokes(3, t, 100), 0, 30) gives times 0, 30 and 60, and a duration of 60.
		main.addProperty("SportDuration", data.get(strokes.length - 1).getAsJsonObject().get("Time").getAsLong() - start + "");
		main.addProperty("CarolineTotal", "0");
		main.addProperty("MaxSpeed", Integer.toString(maxSpeed));
		// QuantityTotal counts every stroke, including those of types the amount object has no
		// entry for.
		main.addProperty("QuantityTotal", Integer.toString(strokes.length));
		main.add("SportTypeAmount", amount);
		JsonObject day = new JsonObject();
		day.addProperty("date", date.toString());
		day.add("data", main);
		JsonArray days = new JsonArray();
		days.add(day);
		CommunitySession.call(server, user, "/SportController/addSportRecordDailyTotal",
				CommunitySession.params("DailyTotal", days.toString()));
	}

	/**
	 * Today's totals of user as the sport page uploads them: the best speed, the seconds played, the
	 * calories and the smashes.
	 */
	public static void today(AppServer server, CommunitySession.User user, int maxSpeed, int seconds, int calories,
			int smashes) throws Exception {
		String date = LocalDate.now().toString();
		// The JSON is built as text, and its SportTypeAmount holds only SmashTimes, with no
		// QuantityTotal.
		CommunitySession.call(server, user, "/SportController/addSportRecordDailyTotal", CommunitySession.params(
				"DailyTotal", "[{\"date\":\"" + date + "\",\"data\":{\"SportDate\":\"" + date + "\",\"MaxSpeed\":\""
						+ maxSpeed + "\",\"SportDuration\":\"" + seconds + "\",\"CarolineTotal\":\"" + calories
						+ "\",\"SportTypeAmount\":{\"SmashTimes\":\"" + smashes + "\"}}}]"));
	}

	/** strokes of type, speeds from speed up by one, force 30, arc 60. */
	public static int[][] strokes(int count, int type, int speed) {
		int[][] strokes = new int[count][];
		for (int i = 0; i < count; i++) {
			// For example, strokes(3, t, 100) gives speeds 100, 101 and 102, all with force 30 and
			// arc 60.
			strokes[i] = new int[] { type, speed + i, 30, 60 };
		}
		return strokes;
	}

	/** The same strokes at from, from + gap, ... seconds after 08:00. */
	public static int[][] at(int[][] strokes, int from, int gap) {
		int[][] timed = new int[strokes.length][];
		for (int i = 0; i < strokes.length; i++) {
			// Adds each stroke's own time as a fifth element, which upload reads in place of the
			// gap. For example, from 60 and gap 30 give 60, 90 and 120.
			timed[i] = new int[] { strokes[i][0], strokes[i][1], strokes[i][2], strokes[i][3], from + i * gap };
		}
		return timed;
	}
}
