/*
 * Tests the motion check screen, reached from the sport page through the history list. Strokes
 * come three ways: uploaded to the server and cached as day files, fetched again from the server
 * when a day file is gone, or read from a connected FakeRacket and uploaded. Each test waits for
 * the main page total, opens a day through open, then waits for the screen's detail data before
 * checking what it shows.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.connect;
import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static com.example.kulangxiaoyu.fragment.SportSession.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.MyContans;
import com.example.kulangxiaoyu.fragment.SportSession;
import com.example.kulangxiaoyu.fragment.SportTestBase;
import com.lidroid.xutils.HttpUtils;

import org.junit.ComparisonFailure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import racket.FakeRacket;
import unnamed.AppPaths;
import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class CheckMotionActivityTest extends SportTestBase {

	private static String text(CheckMotionActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The motion check of the day in row of the history that the sport page opens. */
	private static CheckMotionActivity open(MainActivity main, int row) throws Exception {
		// Opens the history screen from the main page and clicks the given row. It then builds the
		// CheckMotionActivity that row started and gives it window focus, as a shown window would
		// get.
		page(main).findViewById(R.id.btn_history).performClick();
		ChangciHistoryRecordsActivity history = Robolectric
				.buildActivity(ChangciHistoryRecordsActivity.class, next(main)).setup().get();
		ListView list = history.findViewById(R.id.changci_list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ActivityController<CheckMotionActivity> controller = Robolectric
				.buildActivity(CheckMotionActivity.class, next(history)).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	@Test
	public void aDaysStrokesShowInTheChartAndTheDateMovesBackAndForth() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "ann");
		LocalDate today = LocalDate.now();
		LocalDate yesterday = today.minusDays(1);
		// Each int array is one stroke: its kind, speed, force and arc, in the order the asserted
		// views read them.
		upload(server, ann, today, 20, new int[] { FakeRacket.SMASH, 210, 40, 80 },
				new int[] { FakeRacket.HIGH_FAR, 150, 30, 120 }, new int[] { FakeRacket.PARRY, 90, 20, 40 });
		upload(server, ann, yesterday, 20, new int[] { FakeRacket.DRIVE, 175, 35, 70 },
				new int[] { FakeRacket.CUT, 60, 10, 30 });
		MainActivity main = SportSession.start();
		waitFor(() -> "3".equals(((TextView) page(main).findViewById(R.id.count_total)).getText().toString()));

		CheckMotionActivity check = open(main, 0);
		waitFor(() -> CheckMotionActivity.getDetailData(check) != null);
		assertEquals(today.toString(), text(check, R.id.prev));
		assertEquals(3, CheckMotionActivity.getDetailData(check).Data.size());
		// The first stroke is the one shown: its speed (as distance) and force.
		assertEquals(Integer.toString(210 * 800 / 350), text(check, R.id.count_speed));
		assertEquals("40", text(check, R.id.count_power));
		assertEquals("80", text(check, R.id.count_Radian));
		assertEquals("08:00", text(check, R.id.tv_number));

		// The back arrow moves to yesterday, whose two strokes replace the data; 175 * 800 / 350
		// gives 400.
		check.findViewById(R.id.back).performClick();
		assertEquals(yesterday.toString(), text(check, R.id.prev));
		assertEquals(2, CheckMotionActivity.getDetailData(check).Data.size());
		assertEquals(Integer.toString(175 * 800 / 350), text(check, R.id.count_speed));

		check.findViewById(R.id.forward).performClick();
		assertEquals(today.toString(), text(check, R.id.prev));
		assertEquals(3, CheckMotionActivity.getDetailData(check).Data.size());

		// Nothing after the newest day.
		ShadowToast.reset();
		// Forward from the newest day gives the no-data toast and leaves the date unchanged.
		check.findViewById(R.id.forward).performClick();
		assertEquals(check.getString(R.string.tip_nodata), ShadowToast.getTextOfLatestToast());
		assertEquals(today.toString(), text(check, R.id.prev));
	}

	@Test
	public void withoutItsStrokesFileADayIsFetchedFromTheServer() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "bob");
		LocalDate today = LocalDate.now();
		upload(server, ann, today, 20, new int[] { FakeRacket.PICK, 120, 25, 50 },
				new int[] { FakeRacket.SMASH, 230, 45, 85 });
		MainActivity main = SportSession.start();
		waitFor(() -> "2".equals(((TextView) page(main).findViewById(R.id.count_total)).getText().toString()));
		// Deleting today's cached day file forces the screen to fetch the strokes from the server,
		// which must write the file again.
		File strokes = new File(AppPaths.detailDir + today + ".zalriro");
		assertTrue(strokes.delete());

		CheckMotionActivity check = open(main, 0);
		waitFor(() -> CheckMotionActivity.getDetailData(check) != null);
		assertEquals(2, CheckMotionActivity.getDetailData(check).Data.size());
		// The first stroke is the pick: 120 * 800 / 350 is 274 after integer division.
		assertEquals(Integer.toString(120 * 800 / 350), text(check, R.id.count_speed));
		assertTrue(strokes.exists());
	}

	@Test
	public void withTheRacketConnectedEachDaysStrokesComeFromItAndGoToTheServer() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "cid");
		FakeRacket racket = new FakeRacket("KU Racket 03", "C0:FF:EE:00:03:01", "N1");
		// The racket holds three strokes for today and one at 18:30 two days back.
		racket.swing(FakeRacket.SMASH, 220, 44, 88);
		racket.swing(FakeRacket.DRIVE, 160, 33, 66);
		racket.swing(FakeRacket.CUT, 70, 11, 22);
		LocalDate earlier = LocalDate.now().minusDays(2);
		racket.swing(earlier.atTime(18, 30), FakeRacket.PICK, 130, 26, 52);
		MainActivity main = connect(racket);
		waitFor(() -> "3".equals(((TextView) page(main).findViewById(R.id.count_total)).getText().toString()));

		CheckMotionActivity check = open(main, 0);
		// The racket sends the day's strokes (its 05 frames, then the end mark).
		waitFor(() -> CheckMotionActivity.getDetailData(check) != null
				&& CheckMotionActivity.getDetailData(check).Data.size() == 3);
		// The stored Speed is the racket's raw value, 220, not the distance the view shows.
		assertEquals("220", CheckMotionActivity.getDetailData(check).Data.get(0).Speed);
		String today = LocalDate.now().toString();
		waitFor(() -> new File(AppPaths.detailDir + today + ".zalriro").exists());
		// Polls the server until today's details include the 70 cut. A call that fails its ret
		// check before the upload lands counts as not yet.
		waitFor(() -> {
			try {
				return CommunitySession.call(server, ann, "/SportController/getSportDetailTotal",
						CommunitySession.params("date", today)).contains("\"Speed\":\"70\"");
			} catch (Throwable notYet) {
				return false;
			}
		});

		// Uploads on Wi-Fi only, over mobile data: the day stays on the phone.
		PrefUtils.putBoolean(check, MyContans.wifi_limit, true);
		// The active network becomes a connected mobile one, which with wifi_limit set must hold
		// the upload back.
		shadowOf((ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// The day arrow back asks the racket for the earlier day: its stroke only.
		check.findViewById(R.id.back).performClick();
		waitFor(() -> new File(AppPaths.detailDir + earlier + ".zalriro").exists());
		// Waits for HttpUtils' pending requests, so an upload, had one been sent, would have
		// landed before the server is asked.
		HttpUtils.awaitIdle();
		// the server has no strokes of that day
		assertThrows(ComparisonFailure.class, () -> CommunitySession.call(server, ann,
				"/SportController/getSportDetailTotal", CommunitySession.params("date", earlier.toString())));
		// The screen still shows the earlier day, with the racket's one pick stroke at speed 130.
		assertEquals(earlier.toString(), text(check, R.id.prev));
		assertEquals(1, CheckMotionActivity.getDetailData(check).Data.size());
		assertEquals("130", CheckMotionActivity.getDetailData(check).Data.get(0).Speed);
	}
}
