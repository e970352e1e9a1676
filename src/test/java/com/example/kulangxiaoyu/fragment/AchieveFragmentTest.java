/*
 * Tests the achievements fragment against the test server: one day's record is uploaded for a
 * logged-in user, and the fragment is hosted in a bare FragmentActivity. Its two pager pages of
 * medal grids are read cell by cell through the adapter. The radio tabs and the pager must stay in
 * step, a popup sums up the earned medals for one second, and the topics tab and the share button
 * start other activities. An emptied cookie store makes loading fail with a toast.
 */
package com.example.kulangxiaoyu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.activity.ShareRangeActivity;
import com.example.kulangxiaoyu.activity.WarterFallActivity;

import org.apache.http.impl.client.BasicCookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.CookieHolder;

@RunWith(RobolectricTestRunner.class)
public class AchieveFragmentTest extends ServerTestBase {

	@Before
	public void setUp() throws Exception {
		// Today: 150 smashes, 210 km/h at best, 4000 s (66 minutes), 1200 kcal.
		User me = CommunitySession.loginApp(server, "me");
		// 4000 s is 66 whole minutes (4000 / 60 = 66.67, truncated), which is the progress the
		// 600-minute medal is expected to show.
		SportSession.today(server, me, 210, 4000, 1200, 150);
	}

	private static AchieveFragment show() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AchieveFragment fragment = new AchieveFragment();
		// commitNow attaches the fragment synchronously, so getView is non-null when this returns;
		// a plain commit would leave it null for the callers.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/** The medal page at position (the pager builds both pages, in order). */
	private static GridView page(AchieveFragment fragment, int position) throws Exception {
		ViewPager pager = fragment.getView().findViewById(R.id.achieve_pager);
		// The pager adds its page views during layout. Waiting for two children makes
		// getChildAt(position) the page at that position, which rests on both pages being added in
		// order.
		waitFor(() -> pager.getChildCount() == 2);
		return (GridView) pager.getChildAt(position);
	}

	/** A medal as its cell shows it: name, progress, and whether it is lit. */
	private static String medal(GridView grid, int position) {
		ListAdapter adapter = grid.getAdapter();
		// Passing no recycled view makes the adapter build a fresh cell from its current data,
		// whether or not that cell is on screen.
		View cell = adapter.getView(position, null, grid);
		ImageView icon = cell.findViewById(R.id.medal_icon);
		// Only the achieve_medal_on resource counts as lit; any other drawable reads as grey.
		boolean lit = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.achieve_medal_on;
		return ((TextView) cell.findViewById(R.id.medal_title)).getText() + " "
				+ ((TextView) cell.findViewById(R.id.medal_progress)).getText() + (lit ? " lit" : " grey");
	}

	@Test
	public void theAchievementsShowWhatTheRecordsEarnedByTab() throws Exception {
		AchieveFragment fragment = show();
		GridView amount = page(fragment, 0);
		// Ten medals on the amount page. Progress is capped at each target: 150 smashes show
		// 100/100 on the 100 medal but 150/1000 on the next.
		waitFor(() -> amount.getAdapter().getCount() == 10);
		assertEquals("100 smashes 100/100 lit", medal(amount, 0));
		assertEquals("1000 smashes 150/1000 grey", medal(amount, 1));
		assertEquals("60 minutes played 60/60 lit", medal(amount, 5));
		assertEquals("600 minutes played 66/600 grey", medal(amount, 6));
		assertEquals("1000 kcal burnt 1000/1000 lit", medal(amount, 8));
		assertEquals("Lv.1", ((TextView) fragment.getView().findViewById(R.id.achieve_level)).getText().toString());

		// The second tab: the medals of speed.
		ViewPager pager = fragment.getView().findViewById(R.id.achieve_pager);
		// The click on the speed radio button must move the pager to page 1.
		fragment.getView().findViewById(R.id.rb_binfast_achieve).performClick();
		assertEquals(1, pager.getCurrentItem());
		GridView speed = page(fragment, 1);
		// No wait is needed here, because the page built on the first call already had its data.
		assertEquals(5, speed.getAdapter().getCount());
		assertEquals("Smash at 200 km/h 200/200 lit", medal(speed, 2));
		// The best speed of 210 lights the 200 medal, and the 250 medal shows the raw 210 as its
		// progress.
		assertEquals("Smash at 250 km/h 210/250 grey", medal(speed, 3));

		// Back on the first tab, for a second, how many medals are earned.
		fragment.getView().findViewById(R.id.rb_achieve).performClick();
		assertEquals(0, pager.getCurrentItem());
		// getPopupWindow is a static accessor taking the fragment. The popup is checked right
		// after the tab click that shows it.
		PopupWindow popup = AchieveFragment.getPopupWindow(fragment);
		assertTrue(popup.isShowing());
		// 15 is the ten amount medals plus the five speed medals.
		assertEquals("6 of 15 medals earned",
				((TextView) popup.getContentView().findViewById(R.id.achieve_popup_text)).getText().toString());
		// Advancing the main looper by one second runs the delayed dismissal, so the popup must be
		// gone afterwards.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(popup.isShowing());
	}

	@Test
	public void theTopicsTabAndTheShareButtonOpenTheirScreens() throws Exception {
		AchieveFragment fragment = show();
		FragmentActivity activity = fragment.getActivity();
		// The third tab starts WarterFallActivity instead of turning a page.
		fragment.getView().findViewById(R.id.rb_main_three).performClick();
		Intent topics = shadowOf(activity).getNextStartedActivity();
		assertEquals(WarterFallActivity.class.getName(), topics.getComponent().getClassName());
		// The tab bar comes back to the speed medals.
		assertEquals(R.id.rb_binfast_achieve,
				((RadioGroup) fragment.getView().findViewById(R.id.achieve_tabs)).getCheckedRadioButtonId());
		// Both the checked radio button and the pager's current item are checked, since either
		// could be left on the topics tab without the other.
		assertEquals(1, ((ViewPager) fragment.getView().findViewById(R.id.achieve_pager)).getCurrentItem());

		fragment.getView().findViewById(R.id.achieve_share).performClick();
		assertEquals(ShareRangeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutALoginTheAchievementsSayTheyCouldNotLoad() throws Exception {
		// An empty cookie store replaces the shared one, so requests go out without the session
		// cookie set up in setUp.
		CookieHolder.cookieStore = new BasicCookieStore();
		AchieveFragment fragment = show();
		waitFor(() -> fragment.getString(R.string.achieve_load_failed).equals(ShadowToast.getTextOfLatestToast()));
		// The failed load leaves the first page's adapter empty rather than partly filled.
		assertEquals(0, page(fragment, 0).getAdapter().getCount());
	}
}
