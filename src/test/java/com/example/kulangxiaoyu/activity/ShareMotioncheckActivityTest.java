/*
 * Checks the swing share screen. open builds it from the speed, Radian and Force extras, and the
 * screen shows values derived from them. The platform buttons share either the card or the figures
 * panel, and the figures tab switches which of the two is visible. SportSession.reset runs before
 * each test so that session state kept from other tests starts fresh.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class ShareMotioncheckActivityTest {

	@Before
	public void setUp() throws Exception {
		SportSession.reset();
	}

	/** The share screen as the swing details' share button opens it. */
	private static ShareMotioncheckActivity open(int speed, int radian, int force) {
		// The extra keys differ in case ("speed" versus "Radian" and "Force") and must match the
		// screen's reads exactly.
		Intent intent = new Intent().putExtra("speed", speed).putExtra("Radian", radian).putExtra("Force", force);
		return Robolectric.buildActivity(ShareMotioncheckActivity.class, intent).setup().get();
	}

	private static String text(ShareMotioncheckActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theStrokesCardIsBuiltAndHandedToTheShare() {
		ShareMotioncheckActivity share = open(260, 95, 55);
		assertEquals("260", text(share, R.id.share_speed_result));
		assertEquals(share.getString(R.string.level_multiple), text(share, R.id.share_level));
		// The distance is speed * 800 / 350 in integer division: 260 * 800 = 208000, and 208000 /
		// 350 = 594, with the fraction dropped.
		assertEquals(Integer.toString(260 * 800 / 350), text(share, R.id.share_ball_distance));
		// The ratio is force * 200 / radian: 55 * 200 = 11000, and 11000 / 95 = 115 in integer
		// division.
		assertEquals(Integer.toString(55 * 200 / 95), text(share, R.id.share_swing_ratio));

		share.findViewById(R.id.platform_moments).performClick();
		assertEquals(WechatMoments.NAME, OnekeyShare.last.platform);
		assertSame(share.findViewById(R.id.share_mcheck), OnekeyShare.last.viewToShare);
		assertEquals(share.getString(R.string.app_name), OnekeyShare.last.title);

		// The figures tab shows and shares the figures instead.
		share.findViewById(R.id.share_data_tab).performClick();
		assertEquals(View.VISIBLE, share.findViewById(R.id.share_content).getVisibility());
		assertEquals(View.GONE, share.findViewById(R.id.share_mcheck).getVisibility());
		share.findViewById(R.id.platform_qq).performClick();
		assertEquals(QQ.NAME, OnekeyShare.last.platform);
		assertSame(share.findViewById(R.id.share_content), OnekeyShare.last.viewToShare);
		// Two shares were made in this test, one per platform click, so the shown list holds both.
		assertEquals(2, OnekeyShare.shown.size());
	}

	@Test
	public void theLevelFollowsTheSpeed() {
		// Speeds of 80, 150 and 300 fall into three different levels, so the thresholds lie
		// between these values. Each line builds two screens, one to read the string and one to
		// read the label.
		assertEquals(open(80, 1, 1).getString(R.string.level_touch), text(open(80, 1, 1), R.id.share_level));
		assertEquals(open(150, 1, 1).getString(R.string.level_slight), text(open(150, 1, 1), R.id.share_level));
		assertEquals(open(300, 1, 1).getString(R.string.level_multiple), text(open(300, 1, 1), R.id.share_level));
	}
}
