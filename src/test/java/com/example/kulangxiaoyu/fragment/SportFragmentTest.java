/*
 * End-to-end Robolectric tests of the sport page on the main screen. A fake racket is connected
 * through SportSession, and its synced days are checked against what the page shows, what the
 * server stores and the day files written under AppPaths.mainDir. The first test saves a stroke
 * goal before connecting, because the day's percent is measured against that goal. Other tests
 * pick dates in the page's date popup, step through the day list, accept a firmware prompt and
 * rename the racket from the drawer. SportTestBase clears shared state before each test and stops
 * the racket and the page's animations after it.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.fragment.SportSession.connect;
import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.CommunitySession;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.activity.SettinggoalActivity;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;
import com.example.kulangxiaoyu.beans.MyContans;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import racket.FakeRacket;
import unnamed.AppPaths;
import unnamed.DatePopup;
import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest extends SportTestBase {

	/**
	 * The name every fake racket here is created with; the rename test expects to find it
	 * prefilled in the name field.
	 */
	private static final String RACKET = "KU Racket 09";

	/**
	 * Casts the view found by id to TextView, so id must name a TextView on page.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Fills in the record that the fake racket holds for date and returns it, so each test states
	 * only the per-type counts and the best speed.
	 */
	private static FakeRacket.Day day(FakeRacket racket, LocalDate date, int highFar, int smash, int drive, int cut,
			int pick, int parry, int maxSpeed) {
		FakeRacket.Day day = racket.day(date);
		day.highFar = highFar;
		day.smash = smash;
		day.drive = drive;
		day.cut = cut;
		day.pick = pick;
		day.parry = parry;
		// The stroke total is always the sum of the six type counts, so the page's total can be
		// checked by adding them up, for example 30+20+10+10+20+10 = 100.
		day.strokes = highFar + smash + drive + cut + pick + parry;
		// Every day gets the same duration of 1500; the first test expects the page to show it as
		// "25.0", which is 1500 / 60.
		day.duration = 1500;
		day.maxSpeed = maxSpeed;
		return day;
	}

	/** Picks date in the page's date popup and confirms it. */
	private static void pick(MainActivity activity, LocalDate date) {
		// The current fragment must be the sport page, or this cast throws ClassCastException.
		SportFragment fragment = (SportFragment) activity.currentFragment;
		page(activity).findViewById(R.id.tv_date).performClick();
		DatePopup popup = fragment.dateHolder;
		// The popup must be open before the date is set. DatePicker counts months from 0, which is
		// why getMonthValue() - 1 is passed below.
		assertTrue(popup.isShowing());
		((DatePicker) popup.getContentView().findViewById(R.id.date_picker)).updateDate(date.getYear(),
				date.getMonthValue() - 1, date.getDayOfMonth());
		// The OK button applies the picked date, and the day's figures arrive later, so callers
		// poll the page afterwards.
		popup.getContentView().findViewById(R.id.btn_date_ok).performClick();
	}

	/**
	 * A goal of 200 is saved through the settings screen, then a racket day of 100 strokes must
	 * show a total of 100 and a percent of 50, which is 100 * 100 / 200.
	 */
	@Test
	public void theDaysFiguresComeFromTheRacketAndTheGoalSetMeasuresThem() throws Exception {
		MainActivity activity = SportSession.start();
		// The goal icon opens the goal settings: a target of 200 strokes a day.
		page(activity).findViewById(R.id.iv_count_icon1).performClick();
		// next consumes the started intent, so the next call returns the screen started after this
		// one.
		Intent goal = next(activity);
		assertEquals(SettinggoalActivity.class.getName(), goal.getComponent().getClassName());
		SettinggoalActivity settings = Robolectric.buildActivity(SettinggoalActivity.class, goal).setup().get();
		((EditText) settings.findViewById(R.id.setting_target_edit)).setText("200");
		settings.findViewById(R.id.setting_save_btn).performClick();
		// Saving finishes the settings screen; the 200 saved here is the goal the page uses for
		// count_percent below.
		assertTrue(settings.isFinishing());

		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:09:01", "N1");
		day(racket, LocalDate.now(), 30, 20, 10, 10, 20, 10, 180);
		// The racket is connected only after the goal is saved, so the synced day is measured
		// against 200 and not against the default goal.
		View page = page(connect(activity, racket));
		// The figures appear only after the connect's sync has read the racket's day, so the test
		// polls for them instead of asserting at once.
		waitFor(() -> "100".equals(text(page, R.id.count_total)) && "50".equals(text(page, R.id.count_percent)));
		assertEquals("30", text(page, R.id.count_height_far));
		assertEquals("20", text(page, R.id.count_smash));
		assertEquals("10", text(page, R.id.count_parry));
		assertEquals("180", text(page, R.id.count_max_speed));
		assertEquals("25.0", text(page, R.id.count_duration));
		// The date label shows the day in the same ISO form as LocalDate.toString().
		assertEquals(LocalDate.now().toString(), text(page, R.id.tv_date));
	}

	@Test
	public void theDaysTotalsGoUpAndComeBackFromTheServerOnADayPick() throws Exception {
		// The user is logged in before connecting, so the sync uploads under ann and the server
		// calls below can read her records back.
		CommunitySession.User ann = CommunitySession.loginApp(server, "ann");
		LocalDate today = LocalDate.now();
		LocalDate yesterday = today.minusDays(1);
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:09:02", "N1");
		// Today has 5+4+3+2+1+0 = 15 strokes with 4 smashes; yesterday has 1+7+0+0+0+2 = 10
		// strokes with 7 smashes.
		day(racket, today, 5, 4, 3, 2, 1, 0, 150);
		day(racket, yesterday, 1, 7, 0, 0, 0, 2, 120);
		// a stroke target of 0 leaves the day's percent a number
		PrefUtils.putInt(RuntimeEnvironment.getApplication(), MyContans.TOTAL_TARGET, 0);
		MainActivity activity = connect(racket);
		View page = page(activity);
		waitFor(() -> "15".equals(text(page, R.id.count_total)));
		// The sync uploads both days, each with its own stroke count.
		waitFor(() -> {
			// Until yesterday's upload lands, the server call can fail or return no record, so any
			// Throwable counts as "not yet" and the test keeps polling.
			try {
				return CommunitySession.call(server, ann, "/SportController/getSportRecordDailyTotal",
						CommunitySession.params("date", yesterday.toString())).contains("\"SmashTimes\":\"7\"");
			} catch (Throwable notYet) {
				return false;
			}
		});
		// This is asserted without polling, on the grounds that today's totals are in by the time
		// yesterday's record is found.
		assertTrue(CommunitySession.call(server, ann, "/SportController/getSportRecordDailyTotal",
				CommunitySession.params("date", today.toString())).contains("\"QuantityTotal\":\"15\""));

		// On another phone of the same user (no day files), a picked day comes from the server.
		SportSession.clear(new File(AppPaths.mainDir));
		// With the day files deleted, yesterday can only be loaded from the server, so seeing its
		// 7 smashes and total of 10 proves the download path.
		pick(activity, yesterday);
		waitFor(() -> "7".equals(text(page, R.id.count_smash)));
		assertEquals("10", text(page, R.id.count_total));
		assertEquals(yesterday.toString(), text(page, R.id.tv_date));
		// Going back to today also comes from the server: 4 smashes and a total of 15.
		pick(activity, today);
		waitFor(() -> "4".equals(text(page, R.id.count_smash)));
		assertEquals("15", text(page, R.id.count_total));
		// What came back is kept as the day's file.
		waitFor(() -> new File(AppPaths.mainDir + today + "main.zalriro").exists());

		// Another day picked before the first day's answer is in: each answer is kept as its own
		// day's file, and the page shows the day picked last.
		SportSession.clear(new File(AppPaths.mainDir));
		// The two picks follow each other without waiting, so yesterday is picked before today's
		// answer has arrived.
		pick(activity, today);
		pick(activity, yesterday);
		waitFor(() -> new File(AppPaths.mainDir + today + "main.zalriro").exists()
				&& new File(AppPaths.mainDir + yesterday + "main.zalriro").exists());
		// Both answers have been saved as files, and the page still shows yesterday's 7 smashes,
		// the day that was picked last.
		assertEquals("7", text(page, R.id.count_smash));
		assertEquals(yesterday.toString(), text(page, R.id.tv_date));
	}

	/**
	 * One racket day of six strokes, one of each type, must give a total of 6. A date 30 days back
	 * that has no record on the server must raise a toast and leave today's figures shown.
	 */
	@Test
	public void aDayTheServerDoesNotHaveSaysSoAndTheDayListStopsAtItsEnds() throws Exception {
		CommunitySession.loginApp(server, "bob");
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:09:03", "N1");
		day(racket, LocalDate.now(), 1, 1, 1, 1, 1, 1, 100);
		MainActivity activity = connect(racket);
		View page = page(activity);
		waitFor(() -> "6".equals(text(page, R.id.count_total)));

		// One day in the list: stepping either way shows that there is no more.
		ShadowToast.reset();
		// ShadowToast.reset() is called before each click, so the latest toast can only come from
		// that click.
		page.findViewById(R.id.btn_prev).performClick();
		assertEquals(activity.getString(R.string.no_more_records), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		page.findViewById(R.id.btn_next).performClick();
		assertEquals(activity.getString(R.string.no_more_records), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// No upload exists for 30 days ago, so the server has nothing for this date.
		pick(activity, LocalDate.now().minusDays(30));
		// The answer comes back after the pick, so the test waits until some toast has been shown.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.day_no_record), ShadowToast.getTextOfLatestToast());
		// The failed pick leaves the page on today's total of 6.
		assertEquals("6", text(page, R.id.count_total));
	}

	/**
	 * The server offers V1.02 for model N1 while the racket reports V1.00, so the sync must end
	 * with an update prompt.
	 */
	@Test
	public void aNewerFirmwareOnTheServerIsOfferedAfterTheSync() throws Exception {
		server.addFirmware("N1", "V1.02", "kl_app_v102.hex", new byte[] { 1, 2, 3 });
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:09:04", "N1").version("V1.00");
		day(racket, LocalDate.now(), 1, 0, 0, 0, 0, 0, 90);
		MainActivity activity = connect(racket);
		// The prompt is shown only after the sync, so the test polls until the latest dialog
		// exists and is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.update_prompt),
				((TextView) prompt.findViewById(R.id.text_title)).getText().toString());

		// The positive button must both close the prompt and start the update screen.
		prompt.findViewById(R.id.button_positive).performClick();
		assertFalse(prompt.isShowing());
		Intent update = next(activity);
		assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
		// The extras carry the update's flag, the version, the file name, and a path built as
		// Firmware/model/version/file.
		assertEquals("update", update.getStringExtra("Flag"));
		assertEquals("V1.02", update.getStringExtra("version"));
		assertEquals("kl_app_v102.hex", update.getStringExtra("fileName"));
		assertTrue(update.getStringExtra("path").endsWith("/Firmware/N1/V1.02/kl_app_v102.hex"));
	}

	@Test
	public void theDrawerRenamesTheRacketAndRefusesEmptyOrLongNames() throws Exception {
		// No day is set on this racket; renaming needs only the connection.
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:09:05", "N1");
		MainActivity activity = connect(racket);
		View page = page(activity);
		page.findViewById(R.id.layout_rename).performClick();
		// The drawer's rename popup is reached through SportFragment's static accessor.
		PopupWindow popup = SportFragment.getPopupWindow((SportFragment) activity.currentFragment);
		assertTrue(popup.isShowing());
		EditText name = popup.getContentView().findViewById(R.id.et_device_name);
		// The field is prefilled with the racket's current name.
		assertEquals(RACKET, name.getText().toString());

		// An empty name is refused with name_empty.
		name.setText("");
		popup.getContentView().findViewById(R.id.btn_confirm).performClick();
		assertEquals(activity.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
		// This 33-byte name is refused with name_too_long, while the 7-byte "Smash 2" below is
		// accepted.
		name.setText("A name of more than sixteen bytes");
		popup.getContentView().findViewById(R.id.btn_confirm).performClick();
		assertEquals(activity.getString(R.string.name_too_long), ShadowToast.getTextOfLatestToast());

		name.setText("Smash 2");
		popup.getContentView().findViewById(R.id.btn_confirm).performClick();
		// The title changes only once the rename has gone through the connection, so the test
		// polls the title.
		waitFor(() -> "Smash 2".equals(activity.titleView.getText().toString()));
		assertEquals("Smash 2", ((TextView) page.findViewById(R.id.tv_device_name)).getText().toString());
		// The new name reaches the fake racket's device as well, not just the labels.
		assertEquals("Smash 2", racket.device().getName());
		assertFalse(popup.isShowing());
	}
}
