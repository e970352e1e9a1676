/*
 * Tests the stroke details screen opened from the sport page's stroke bar. Four uploaded swings
 * for today must be counted by kind with their shares, best speed and best force. The share button
 * must carry the fastest swing's figures. A date with no strokes instead shows the empty text and
 * hides sharing.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static com.example.kulangxiaoyu.fragment.SportSession.upload;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportSession;
import com.example.kulangxiaoyu.fragment.SportTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class HuiPaiDetailsActivityTest extends SportTestBase {

	private static String text(HuiPaiDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theStrokeBarOpensTheDaysSwingsAndTheFastestGoesToTheShare() throws Exception {
		CommunitySession.User ann = CommunitySession.loginApp(server, "ann");
		LocalDate today = LocalDate.now();
		// Four strokes, each as kind, speed, force and arc: two smashes, one high-far and one
		// parry, with no cut.
		upload(server, ann, today, 20, new int[] { FakeRacket.SMASH, 210, 40, 80 },
				new int[] { FakeRacket.SMASH, 260, 55, 95 }, new int[] { FakeRacket.HIGH_FAR, 150, 30, 120 },
				new int[] { FakeRacket.PARRY, 90, 20, 40 });
		MainActivity main = SportSession.start();
		View page = page(main);
		waitFor(() -> "4".equals(((TextView) page.findViewById(R.id.count_total)).getText().toString()));

		page.findViewById(R.id.pb_total).performClick();
		Intent open = next(main);
		assertEquals(HuiPaiDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(today.toString(), open.getStringExtra("timeStemp"));
		HuiPaiDetailsActivity details = Robolectric.buildActivity(HuiPaiDetailsActivity.class, open).setup().get();
		assertEquals(today.toString(), text(details, R.id.huipai_date_text));
		// Shares are out of the four strokes: 2 smashes give 50%, 1 parry 25% and no cut 0%.
		assertEquals("2", text(details, R.id.huipai_smash_count));
		assertEquals("50%", text(details, R.id.huipai_smash_share));
		assertEquals("25%", text(details, R.id.huipai_parry_share));
		assertEquals("0%", text(details, R.id.huipai_cut_share));
		assertEquals("4", text(details, R.id.huipai_total_text));
		// The best speed is the second smash's 260, and the best force is its 55.
		assertEquals("260", text(details, R.id.huipai_max_speed_text));
		assertEquals("4", text(details, R.id.huipai_recorded_text));
		assertEquals("55", text(details, R.id.huipai_best_force_text));

		details.findViewById(R.id.huipai_share_btn).performClick();
		Intent share = next(details);
		assertEquals(ShareMotioncheckActivity.class.getName(), share.getComponent().getClassName());
		// The share gets the 260 swing's speed, arc 95 and force 55, all from that one stroke.
		assertEquals(260, share.getIntExtra("speed", 0));
		assertEquals(95, share.getIntExtra("Radian", 0));
		assertEquals(55, share.getIntExtra("Force", 0));
	}

	@Test
	public void aDayWithoutFilesShowsNothingToShare() {
		// Built straight from an intent with no upload, so this date has no stroke files.
		Intent open = new Intent().putExtra("timeStemp", "2015-03-01");
		HuiPaiDetailsActivity details = Robolectric.buildActivity(HuiPaiDetailsActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, details.findViewById(R.id.huipai_empty_text).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.huipai_share_btn).getVisibility());
	}
}
