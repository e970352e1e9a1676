/*
 * Checks the sport page's history button end to end. Two days of strokes are uploaded for a
 * logged-in user, and the main screen starts and loads them. The history screen opened by the
 * button must list both days newest first with their counts, and mark today. Tapping a row then
 * opens the motion check, and the session button opens the session screen.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static com.example.kulangxiaoyu.fragment.SportSession.strokes;
import static com.example.kulangxiaoyu.fragment.SportSession.upload;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.fragment.SportSession;
import com.example.kulangxiaoyu.fragment.SportTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class ChangciHistoryRecordsActivityTest extends SportTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theHistoryButtonListsTheDaysAndARowOpensItsStrokes() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "ann");
		LocalDate today = LocalDate.now();
		// Today gets three smashes and the day two days back gets five high-far strokes, so the
		// rows count 3 and 5.
		upload(server, ann, today, 60, strokes(3, FakeRacket.SMASH, 200));
		upload(server, ann, today.minusDays(2), 30, strokes(5, FakeRacket.HIGH_FAR, 150));
		// The first start brings the user's days from the server (firstAsync).
		MainActivity activity = SportSession.start();
		View page = page(activity);
		// A total of 3 shows the page has loaded today's strokes before the button is pressed.
		waitFor(() -> "3".equals(((TextView) page.findViewById(R.id.count_total)).getText().toString()));

		page.findViewById(R.id.btn_history).performClick();
		Intent open = next(activity);
		assertEquals(ChangciHistoryRecordsActivity.class.getName(), open.getComponent().getClassName());
		// The day is passed as its ISO date under the extra "timeStemp".
		assertEquals(today.toString(), open.getStringExtra("timeStemp"));
		ChangciHistoryRecordsActivity history = Robolectric.buildActivity(ChangciHistoryRecordsActivity.class, open)
				.setup().get();
		// Two uploaded days give a count of 2.
		assertEquals("2", ((TextView) history.findViewById(R.id.changci_count_text)).getText().toString());
		ListView list = history.findViewById(R.id.changci_list);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(today.toString(), text(first, R.id.changci_day_date));
		assertEquals("3", text(first, R.id.changci_day_strokes));
		assertEquals("2", text(first, R.id.changci_day_minutes));
		// The day the sport page showed is marked.
		assertEquals(View.VISIBLE, first.findViewById(R.id.changci_day_mark).getVisibility());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(today.minusDays(2).toString(), text(second, R.id.changci_day_date));
		assertEquals("5", text(second, R.id.changci_day_strokes));
		assertEquals(View.INVISIBLE, second.findViewById(R.id.changci_day_mark).getVisibility());

		// Clicking the second row, at position 1, must also store 1 as the application's page
		// index.
		list.performItemClick(second, 1, 1);
		assertEquals(CheckMotionActivity.class.getName(), next(history).getComponent().getClassName());
		assertEquals(1, ((MyApplication) history.getApplication()).getPageIndex());

		history.findViewById(R.id.changci_session_btn).performClick();
		assertEquals(SessionActivity.class.getName(), next(history).getComponent().getClassName());
	}
}
