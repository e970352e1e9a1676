/*
 * Robolectric tests of the video screen against the test server from ServerTestBase. Each test
 * fills the server with video categories and videos, opens VedioActivity through open, and waits
 * with waitFor until the category list and the video grid show what the server holds. Taps go
 * through performItemClick on row views made by the adapters, and the screens they start are read
 * back with getNextStartedActivity. The phone is on Wi-Fi before every test through network, and
 * the offline test turns the network off only after the list has loaded.
 */
package com.example.kulangxiaoyu.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.youku.player.base.YoukuPlayer;
import com.zalriro.cq.beans.VedioBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VedioActivityTest extends ServerTestBase {

	@Before
	public void setUp() {
		// Set before the activity is built, so every test starts connected; a test that needs no
		// network calls network(-1) itself.
		network(ConnectivityManager.TYPE_WIFI);
	}

	/** The phone's network: a connection type, or -1 for none. */
	static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network at all; any other type gets a connected,
		// available NetworkInfo of that type with subtype 0.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	static int count(AbsListView view) {
		ListAdapter adapter = (ListAdapter) view.getAdapter();
		// No adapter counts as 0, so a wait can begin before the activity has set one.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The grid shows a new first page of this many videos. */
	static boolean loaded(VedioActivity activity, int videos) {
		// The identity check asks that the grid show the very adapter the activity holds now, not
		// merely some adapter with the right count.
		return VedioActivity.getVideoAdapter(activity) != null && activity.gridView.getAdapter() == VedioActivity.getVideoAdapter(activity)
				&& count(activity.gridView) == videos;
	}

	static String name(VedioActivity activity, int position) {
		return ((VedioBean.VedioData) activity.gridView.getAdapter().getItem(position)).Name;
	}

	static VedioActivity open(int videos) throws Exception {
		// setup() takes the activity through create, start and resume, so its first loads have
		// been asked for when it returns.
		final VedioActivity activity = Robolectric.buildActivity(VedioActivity.class).setup().get();
		waitFor(() -> loaded(activity, videos) && count(activity.listView) > 0);
		return activity;
	}

	static void clickVideo(VedioActivity activity, int position) {
		// performItemClick needs a row view, so one is made from the adapter; the position doubles
		// as the row id.
		activity.gridView.performItemClick(activity.gridView.getAdapter().getView(position, null, activity.gridView),
				position, position);
	}

	@Test
	public void videoListLoadsByCategoryAndLoadsMoreAtItsEnd() throws Exception {
		String serve = server.addVideoType("Serve");
		String smash = server.addVideoType("Smash");
		for (int i = 1; i <= 12; i++) {
			server.addVideo("Serve " + i, "vid-serve-" + i, "", serve);
		}
		server.addVideo("Smash 1", "vid-smash-1", "", smash);

		// 13 videos are on the server, and the first page holds 10 of them.
		final VedioActivity activity = open(10);
		// row 0 is all the categories, then the server's
		assertEquals(3, count(activity.listView));
		// The newest video comes first: Smash 1 was added last.
		assertEquals("Smash 1", name(activity, 0));

		// the grid comes to rest at its last video: the next page is added
		activity.gridView.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// The grid's private scroll listener is called directly with the grid's visible range and
		// item count, then told that the scroll has stopped, which is what brings the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(activity.gridView, "mOnScrollListener");
		scroll.onScroll(activity.gridView, activity.gridView.getFirstVisiblePosition(),
				activity.gridView.getLastVisiblePosition() - activity.gridView.getFirstVisiblePosition() + 1,
				count(activity.gridView));
		scroll.onScrollStateChanged(activity.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> count(activity.gridView) == 13);
		// All 13 are now shown, and the oldest, Serve 1, is last at position 12.
		assertEquals("Serve 1", name(activity, 12));

		// a category shows its videos only
		activity.listView.performItemClick(activity.listView.getAdapter().getView(2, null, activity.listView), 2, 2);
		waitFor(() -> loaded(activity, 1));
		assertEquals("Smash 1", name(activity, 0));
		// Row 1 is Serve: its first page again holds 10 of its 12 videos, newest first.
		activity.listView.performItemClick(activity.listView.getAdapter().getView(1, null, activity.listView), 1, 1);
		waitFor(() -> loaded(activity, 10));
		assertEquals("Serve 12", name(activity, 0));
	}

	@Test
	public void videoOpensInThePlayer() throws Exception {
		server.addVideo("Net shot", "XNDE1", "", server.addVideoType("Net"));
		VedioActivity activity = open(1);
		clickVideo(activity, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		// YoukuPlayer.last holds the player the screen used; its videoId is the id given as
		// addVideo's second argument.
		assertEquals("XNDE1", YoukuPlayer.last.videoId);
		assertFalse(YoukuPlayer.last.local);
		player.findViewById(R.id.player_close).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void playsCountForTheHotTabAndLatestListsTheNewestFirst() throws Exception {
		String type = server.addVideoType("Drive");
		server.addVideo("Old", "vid-old", "", type);
		server.addVideo("New", "vid-new", "", type);
		final VedioActivity activity = open(2);
		assertEquals("New", name(activity, 0));
		clickVideo(activity, 1);
		// The tap on Old counts a play on the server; with no view to wait on, the test sleeps so
		// that the count is in before the hot tab reloads.
		Thread.sleep(500);
		// the latest tab lists the newest first; once the play is counted, the hot tab lists "Old" first
		activity.findViewById(R.id.vedio_last).performClick();
		waitFor(() -> loaded(activity, 2));
		assertEquals("New", name(activity, 0));
		activity.findViewById(R.id.vedio_hot).performClick();
		waitFor(() -> loaded(activity, 2));
		assertEquals("Old", name(activity, 0));
	}

	@Test
	public void offlineTapOnlyWarns() throws Exception {
		server.addVideo("Lob", "vid-lob", "", server.addVideoType("Lob"));
		VedioActivity activity = open(1);
		network(-1);
		clickVideo(activity, 0);
		assertEquals(activity.getString(R.string.vedio_no_network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
