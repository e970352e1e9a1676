/*
 * Robolectric tests of how the session screen splits uploaded strokes into sessions. Each test
 * uploads strokes to the fake server with SportSession.upload and opens the main screen. It waits
 * for the total stroke count, then walks from the main page through the history screen to
 * SessionActivity. The month RecyclerView is measured and laid out by hand so that its rows exist
 * as children. Clicking a session starts SessionDetailActivity with a SessionDataBean extra, and
 * its fields and the detail page's text are checked against each other.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.at;
import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static com.example.kulangxiaoyu.fragment.SportSession.strokes;
import static com.example.kulangxiaoyu.fragment.SportSession.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportSession;
import com.example.kulangxiaoyu.fragment.SportTestBase;
import com.zalriro.cq.beans.SessionDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest extends SportTestBase {

	/**
	 * Returns the rows of first followed by those of second, for example 60 rows plus 1 row gives
	 * 61. Arrays.copyOf copies only the row references, so the inner arrays are shared and not
	 * copied.
	 */
	private static int[][] join(int[][] first, int[][] second) {
		int[][] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	/** The session screen as the history screen's title button opens it. */
	private static SessionActivity openSessions(MainActivity main) {
		// Each screen is built from the intent the screen before it started, so this walk needs
		// the main page, then history, then the session button.
		page(main).findViewById(R.id.btn_history).performClick();
		ChangciHistoryRecordsActivity history = Robolectric
				.buildActivity(ChangciHistoryRecordsActivity.class, next(main)).setup().get();
		history.findViewById(R.id.changci_session_btn).performClick();
		return Robolectric.buildActivity(SessionActivity.class, next(history)).setup().get();
	}

	@Test
	public void theSessionsOfTheStrokesAreListedAndOneOpens() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "ann");
		LocalDate today = LocalDate.now();
		// 61 strokes 10 s apart: one session.
		upload(server, ann, today, 10, join(strokes(60, FakeRacket.SMASH, 100), strokes(1, FakeRacket.SMASH, 50)));
		MainActivity main = SportSession.start();
		// The total count reaching "61" shows the upload has loaded before the history screen is
		// opened.
		waitFor(() -> "61".equals(((TextView) page(main).findViewById(R.id.count_total)).getText().toString()));

		SessionActivity sessions = openSessions(main);
		assertEquals("1", ((TextView) sessions.findViewById(R.id.countview)).getText().toString());
		RecyclerView months = sessions.findViewById(R.id.session_ry);
		// Measuring at an exact 1080×1920 and laying out creates the RecyclerView's children;
		// without this, getChildAt(0) would have nothing to return.
		months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		months.layout(0, 0, 1080, 1920);
		assertEquals(1, months.getAdapter().getItemCount());
		ListView list = months.getChildAt(0).findViewById(R.id.session_list);
		assertEquals(1, list.getAdapter().getCount());
		// The item's own view is passed as the clicked view, built by getView(0) as the list would
		// build it.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent open = next(sessions);
		assertEquals(SessionDetailActivity.class.getName(), open.getComponent().getClassName());
		SessionDataBean session = (SessionDataBean) open.getSerializableExtra(SessionDetailActivity.SESSION_INFO_KEY);
		assertEquals(61, session.battingNum);
		assertEquals(159, session.maxSpeed);
		SessionDetailActivity detail = Robolectric.buildActivity(SessionDetailActivity.class, open).setup().get();
		assertEquals("61", ((TextView) detail.findViewById(R.id.batting_num_text)).getText().toString());
		assertEquals("159", ((TextView) detail.findViewById(R.id.current_max_speed_text)).getText().toString());
		// 10 minutes played, at the default sex, age, weight and intensity.
		assertEquals("89", ((TextView) detail.findViewById(R.id.current_calorie_text)).getText().toString());
		// The explosive goal is checked against the value the bean carries, not against a fixed
		// number.
		assertEquals(Integer.toString(session.explosiveGoal),
				((TextView) detail.findViewById(R.id.explosive_power_goal_text)).getText().toString());

		// A rating tab opens the index popup on its page; its close text closes it.
		detail.findViewById(R.id.reaction_tab).performClick();
		PopupWindow popup = SessionDetailActivity.getPopupWindow(detail);
		assertTrue(popup.isShowing());
		// The reaction tab opens the popup with its pager on page 2.
		assertEquals(2, ((ViewPager) popup.getContentView().findViewById(R.id.zhishu_viewpager)).getCurrentItem());
		popup.getContentView().findViewById(R.id.popup_close_text).performClick();
		// The clock moves 1 s so that the closing can finish before isShowing is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(popup.isShowing());
	}

	@Test
	public void aGapOfOverTwoMinutesSplitsSessionsAndShortRunsAreNoSession() throws Exception {
		CommunitySession.User bob = CommunitySession.loginApp(server, "bob");
		LocalDate today = LocalDate.now();
		// 5 fast strokes, no session; 260 s later 50 strokes 10 s apart; 310 s later one fast
		// stroke, then 51 more 10 s apart. The stroke after each gap starts the next run:
		// sessions of 50 and 52 strokes, each with its own top speed.
		int[][] day = join(join(at(strokes(5, FakeRacket.SMASH, 290), 0, 10), at(strokes(50, FakeRacket.DRIVE, 100), 300, 10)),
				join(at(strokes(1, FakeRacket.DRIVE, 300), 1100, 10), at(strokes(51, FakeRacket.CUT, 80), 1110, 10)));
		upload(server, bob, today, 10, day);
		// A day of 40 strokes makes no session.
		upload(server, bob, today.minusDays(1), 10, strokes(40, FakeRacket.PICK, 90));
		MainActivity main = SportSession.start();
		// 107 = 5 + 50 + 1 + 51, today's strokes only; the previous day's 40 are not in this
		// total.
		waitFor(() -> "107".equals(((TextView) page(main).findViewById(R.id.count_total)).getText().toString()));

		SessionActivity sessions = openSessions(main);
		// Two sessions: the 5-stroke run and the 40-stroke day are too short to count.
		assertEquals("2", ((TextView) sessions.findViewById(R.id.countview)).getText().toString());
		RecyclerView months = sessions.findViewById(R.id.session_ry);
		months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		months.layout(0, 0, 1080, 1920);
		ListView list = months.getChildAt(0).findViewById(R.id.session_list);
		// Rows are in list order, and each row holds a stroke count and a top speed. The second
		// top speed of 300 comes from the single fast stroke that starts that run.
		int[][] expected = { { 50, 149 }, { 52, 300 } };
		for (int i = 0; i < 2; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			SessionDataBean session = (SessionDataBean) next(sessions)
					.getSerializableExtra(SessionDetailActivity.SESSION_INFO_KEY);
			assertEquals(expected[i][0], session.battingNum);
			assertEquals(expected[i][1], session.maxSpeed);
		}
	}
}
