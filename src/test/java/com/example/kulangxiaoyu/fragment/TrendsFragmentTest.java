/*
 * Runs TrendsFragment against the test server and drives its RefreshListView the way a user would.
 * A pull-down touch sequence triggers a refresh, and an idle scroll at the list's end triggers
 * loading the next page. Because the adapter also counts header views, rows and content subtract
 * or add getHeaderViewsCount, so row 0 is always the first post. The tests check a ten-post first
 * page, newest first, then a refresh that brings in a new post, then the next page appended below.
 * A second test checks that a first page with no posts still shows the posts a later pull brings.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.views.RefreshListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrendsFragmentTest extends ServerTestBase {

	/** The text of the post in row (from 0) of the list. */
	static String content(RefreshListView list, int row) {
		ListAdapter adapter = list.getAdapter();
		// Adapter positions include the header views, so row is shifted by their count before the
		// row is built.
		return ((TextView) adapter.getView(row + list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.trends_content)).getText().toString();
	}

	static int rows(RefreshListView list) {
		// Returns 0 before any adapter has been set, that is, before the first page arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Lays the list out again at its size (after a change of the row shown first). */
	static void relayout(RefreshListView list) {
		// Measuring at the list's current width and height, then laying it out again, makes the
		// list show the row picked with setSelection, so its last row becomes visible.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	/** Pulls the list down by 300 px from its top and lets go. */
	static void pull(RefreshListView list) {
		long t = SystemClock.uptimeMillis();
		// All four events share the down time t. y goes 10, 160, 310, a pull of 300 px from the
		// top, and the finger is lifted at 310.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 310, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 310, 0));
	}

	@Test
	public void trendsListLoadsRefreshesAndLoadsMore() throws Exception {
		User author = login(server, "ann");
		// Twelve posts, one more than a page of ten, so a second page exists.
		for (int i = 1; i <= 12; i++) {
			post(server, author, "post " + i);
		}
		loginApp(server, "bob");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TrendsFragment fragment = new TrendsFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.lv_result);

		// the first page: the ten newest posts, newest first
		waitFor(() -> rows(list) == 10);
		// The newest post comes first: rows 0 to 9 are post 12 down to post 3.
		assertEquals("post 12", content(list, 0));
		assertEquals("post 3", content(list, 9));

		// a new post, then a pull from the top: page 1 again, the new post first
		post(server, author, "post 13");
		pull(list);
		// One second of main-looper time lets the refresh posted on release run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> "post 13".equals(content(list, 0)));
		assertEquals(10, rows(list));
		// After the refresh the page is again ten posts, now post 13 down to post 4.
		assertEquals("post 4", content(list, 9));

		// the list comes to rest at its end: the second page goes below
		list.setSelection(list.getCount() - 1);
		relayout(list);
		// An idle scroll state at the last row is what starts loading the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 13);
		// The second page adds posts 3 to 1 as rows 10 to 12, giving 13 rows.
		assertEquals("post 3", content(list, 10));
		assertEquals("post 1", content(list, 12));
		// isRefreshing is static, so it is checked after loading to be sure no refresh is left
		// running.
		assertEquals(false, RefreshListView.isRefreshing);
	}

	@Test
	public void anEmptyFirstPageStillShowsThePostsThatAPullBrings() throws Exception {
		loginApp(server, "bob");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TrendsFragment fragment = new TrendsFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.lv_result);
		// The first answer has arrived once getTrendingInfo is non-null, and with no posts the
		// list is then empty.
		waitFor(() -> TrendsFragment.getTrendingInfo(fragment) != null);
		assertEquals(0, rows(list));

		post(server, login(server, "ann"), "the first post");
		pull(list);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> rows(list) == 1);
		assertEquals("the first post", content(list, 0));
	}
}
