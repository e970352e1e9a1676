/*
 * Sets up a day on a fake racket, connects it through the main screen and follows the health-card
 * share path. The page's time icon starts ShareHealthActivity with the day's figures as extras,
 * and the share screen renders them. Each platform button hands a view to OnekeyShare, and the
 * test reads that through OnekeyShare.last. A second test checks that the label colour follows the
 * static theme code.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.connect;
import static com.example.kulangxiaoyu.fragment.SportSession.next;
import static com.example.kulangxiaoyu.fragment.SportSession.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.fragment.SportTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class ShareHealthActivityTest extends SportTestBase {

	@Test
	public void theDaysHealthCardIsBuiltAndHandedToTheShare() throws Exception {
		FakeRacket racket = new FakeRacket("KU Racket 07", "C0:FF:EE:00:07:01", "N1");
		FakeRacket.Day day = racket.day(LocalDate.now());
		day.smash = 40;
		day.highFar = 2;
		day.strokes = 42;
		// The duration of 7200 reaches the share screen as 7200 / 60 = 120 in the sportduration
		// extra.
		day.duration = 7200;
		day.maxSpeed = 200;
		MainActivity main = connect(racket);
		View page = page(main);
		// Syncing is asynchronous; the test waits until the page shows the synced total of 42 so
		// that the click carries the synced day.
		waitFor(() -> "42".equals(((TextView) page.findViewById(R.id.count_total)).getText().toString()));

		// The time icon shares the day as the page stored it: 120 minutes, the calories, 42 strokes.
		page.findViewById(R.id.iv_count_icon2).performClick();
		Intent open = next(main);
		assertEquals(ShareHealthActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(120, open.getIntExtra("sportduration", 0));
		assertEquals(42, open.getIntExtra("totaltimes", 0));
		ShareHealthActivity share = Robolectric.buildActivity(ShareHealthActivity.class, open).setup().get();
		assertEquals("42", ((TextView) share.findViewById(R.id.share_three_body_number_text)).getText().toString());
		// The calorie figure is computed by the app, so the label is compared with whatever
		// caloriTotal extra was passed, not with a fixed number.
		assertEquals(Integer.toString(open.getIntExtra("caloriTotal", -1)),
				((TextView) share.findViewById(R.id.share_one_body_number_text)).getText().toString());

		share.findViewById(R.id.share_wchat_share).performClick();
		assertEquals(Wechat.NAME, OnekeyShare.last.platform);
		// Before the type is switched, the whole background view is what gets shared.
		assertSame(share.backgroundView, OnekeyShare.last.viewToShare);
		assertEquals(share.getString(R.string.health_share_title_nie_fx), OnekeyShare.last.title);

		// The health type shares only the figures part.
		share.findViewById(R.id.share_health_type).performClick();
		share.findViewById(R.id.share_qqzone_share).performClick();
		assertEquals(QZone.NAME, OnekeyShare.last.platform);
		// After the health-type click, only the figures layout is shared.
		assertSame(share.findViewById(R.id.share_cotent_layout), OnekeyShare.last.viewToShare);
	}

	@Test
	public void theM1ThemesLabelsAreWhite() {
		MyApplication.themeCode = "M1";
		// An empty intent carries no figures; the screen must still build so that its label colour
		// can be read.
		ShareHealthActivity share = Robolectric.buildActivity(ShareHealthActivity.class, new Intent()).setup().get();
		assertEquals(Color.WHITE, ((TextView) share.findViewById(R.id.share_one_body_text)).getCurrentTextColor());
	}
}
