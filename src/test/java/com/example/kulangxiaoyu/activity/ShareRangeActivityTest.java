/*
 * Checks that the achievements share screen, opened without extras, shares its card view with a
 * fixed link, and that the confirm button finishes it.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShareRangeActivityTest {

	@Before
	public void setUp() throws Exception {
		SportSession.reset();
	}

	@Test
	public void theAchievementsCardIsHandedToTheShareAndDoneCloses() {
		// The achievements page's share button opens it with a plain intent.
		ShareRangeActivity share = Robolectric.buildActivity(ShareRangeActivity.class).setup().get();
		share.findViewById(R.id.platform_wechat).performClick();
		assertEquals(Wechat.NAME, OnekeyShare.last.platform);
		assertSame(share.findViewById(R.id.share_mcheck), OnekeyShare.last.viewToShare);
		// The url field is the link attached to the shared card and must match exactly.
		assertEquals("http://www.sportapp.example", OnekeyShare.last.url);

		// Confirm only closes the screen; no share is made.
		share.findViewById(R.id.share_confirm_btn).performClick();
		assertTrue(share.isFinishing());
	}
}
