/*
 * Exercises the news list screen against the test server. The screen loads news in pages of ten
 * and appends the next page when scrolling stops at the end. Tapping a row opens its article in
 * WebActivity by its id, and pulling down at the top reloads the first page. The helpers read rows
 * through the adapter past the header and simulate the pull with raw touch events. A third test
 * covers the popup raised on window focus and the back button.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.views.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SportGuideActivityTest extends ServerTestBase {

	/** The news rows shown (the list's first row is its pull-to-refresh header). */
	private static int rows(RefreshListView list) {
		ListAdapter adapter = list.getAdapter();
		// There is no adapter before the first load, so 0 is returned and waitFor can poll from
		// the start. For example, an adapter count of 11 with one header gives 10 rows.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount();
	}

	private static String title(RefreshListView list, int row) {
		// The row index is shifted past the headers so that row 0 is the first news item. Building
		// the view from the adapter also reads rows that are not laid out.
		View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) view.findViewById(R.id.tv_guide_title)).getText().toString();
	}

	private static void touch(View view, int action, float y) {
		// x is fixed at 10 and only y varies; down and up times are both the current uptime.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		// The event is returned to the pool after dispatch and is not used again.
		event.recycle();
	}

	/** A finger pulls the list down three header heights and lets go. */
	private static void pull(RefreshListView list) {
		// Three headers of 50 dp scaled by density; at density 1.0 this is 150 px, so the finger
		// moves from 5 to 155.
		float pull = 3 * 50 * list.getResources().getDisplayMetrics().density;
		touch(list, MotionEvent.ACTION_DOWN, 5);
		touch(list, MotionEvent.ACTION_MOVE, 5 + pull);
		touch(list, MotionEvent.ACTION_UP, 5 + pull);
	}

	@Test
	public void sportGuideListsTheNewsAndOpensOne() throws Exception {
		// Twelve items: the first page holds ten and the second page the remaining two.
		for (int i = 1; i <= 12; i++) {
			server.addNews("News " + i, "About " + i, "", "Text " + i);
		}
		final SportGuideActivity guide = Robolectric.buildActivity(SportGuideActivity.class).setup().get();
		final RefreshListView list = SportGuideActivity.getListView(guide);
		waitFor(() -> rows(list) == 10);
		// Newest first: the last news added is row 0.
		assertEquals("News 12", title(list, 0));

		// the list comes to rest at its end: the next page is added
		list.setSelection(list.getCount() - 1);
		// Idling lays out the new selection before the idle scroll state is reported; otherwise
		// the list would not yet sit at its end.
		shadowOf(Looper.getMainLooper()).idle();
		// Calling onScrollStateChanged directly triggers the screen's end-of-list check that loads
		// more.
		list.onScrollStateChanged(list, RefreshListView.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 12);
		assertEquals("News 1", title(list, 11));

		// a row opens its article
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(guide).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://appserv.sportapp.example/SnsController/getSportNewsByID?ID=" + guide.ids.get(1),
				intent.getStringExtra("url"));
		assertEquals("11", guide.ids.get(1));

		// scrolled back to the top, a pull loads the first page anew
		list.smoothScrollToPosition(0);
		// The smooth scroll needs main-looper time to reach the top, and a pull refreshes only
		// from there.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		pull(list);
		waitFor(() -> rows(list) == 10 && "News 12".equals(title(list, 0)));
	}

	@Test
	public void pullingTheListDownRefreshesIt() throws Exception {
		server.addNews("Old news", "", "", "");
		final SportGuideActivity guide = Robolectric.buildActivity(SportGuideActivity.class).setup().get();
		final RefreshListView list = SportGuideActivity.getListView(guide);
		waitFor(() -> rows(list) == 1);
		server.addNews("Fresh news", "", "", "");

		pull(list);
		// isRefreshing is a static flag. It is set as soon as the pull is released and cleared
		// once the reload lands.
		assertTrue(RefreshListView.isRefreshing);
		waitFor(() -> rows(list) == 2 && "Fresh news".equals(title(list, 0)));
		assertFalse(RefreshListView.isRefreshing);
		// The refresh replaces the ids rather than adding to them: there are 2, not 3.
		assertEquals(2, guide.ids.size());
	}

	@Test
	public void theBlankPopupClosesOnATouch() {
		SportGuideActivity guide = Robolectric.buildActivity(SportGuideActivity.class).setup().get();
		// The test calls onWindowFocusChanged itself; that call is what raises the popup.
		guide.onWindowFocusChanged(true);
		assertTrue(SportGuideActivity.getPopup(guide).isShowing());
		// A down touch anywhere on the popup's root dismisses it.
		touch(SportGuideActivity.getPopup(guide).getContentView().getRootView(), MotionEvent.ACTION_DOWN, 5);
		assertFalse(SportGuideActivity.getPopup(guide).isShowing());
		guide.findViewById(R.id.back_btn).performClick();
		assertTrue(guide.isFinishing());
	}
}
