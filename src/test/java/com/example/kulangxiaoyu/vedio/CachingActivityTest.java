/*
 * Drives video downloads end to end: clicking videos on mobile data queues their downloads, and
 * their notifications open the caching or cached screen. The download manager's maps are checked
 * for each state. later() runs the main looper forward ten seconds, so queued download steps can
 * progress between checks. Toggles are found by row title, because the list's order is not fixed.
 * The first test follows two downloads through pausing, finishing, local play and resuming. The
 * second pauses, resumes and deletes a single download.
 */
package com.example.kulangxiaoyu.vedio;

import static com.example.kulangxiaoyu.vedio.VedioActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.youku.player.base.YoukuPlayer;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.zalriro.cq.beans.VedioBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CachingActivityTest extends ServerTestBase {

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String title(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Off Wi-Fi a tap on the video queues its download. */
	private void cache(String name, String vid) throws Exception {
		// Each call adds its own video type holding only this video, so the first grid item is the
		// video just added.
		server.addVideo(name, vid, "", server.addVideoType(name));
		// On mobile data, clicking a video queues its download.
		VedioActivityTest.network(ConnectivityManager.TYPE_MOBILE);
		VedioActivity videos = Robolectric.buildActivity(VedioActivity.class).setup().get();
		// The video list loads from the server, so the test polls until the grid has items before
		// clicking.
		waitFor(() -> count(videos.gridView) > 0);
		VedioActivityTest.clickVideo(videos, 0);
	}

	/** Taps the download's notification: the screen that it opens. */
	private static <T extends Activity> T tap(String taskId, Class<T> screen) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by taskId as its tag and 0 as its id, and its
		// PendingIntent's saved intent tells which screen it opens.
		Intent intent = shadowOf(shadowOf(manager).getNotification(taskId, 0).contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Builds that screen from the notification's own intent, the same way a tap would open it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static View toggle(ListView list, String title) {
		// Loops until a row's title matches, so title must be one of the list's rows.
		for (int i = 0;; i++) {
			if (title.equals(title(list, i, R.id.caching_item_title))) {
				return row(list, i).findViewById(R.id.caching_item_toggle);
			}
		}
	}

	private static void later() {
		// Runs ten seconds of main-looper time, so scheduled download work can move on before the
		// next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void queuedDownloadsGoOnByThemselvesAndTheirNotificationsOpenTheCacheScreens() throws Exception {
		String type = server.addVideoType("Drills");
		server.addVideo("Smash drill", "vid-cache-1", "", type);
		server.addVideo("Lob drill", "vid-cache-2", "", type);
		VedioActivityTest.network(ConnectivityManager.TYPE_MOBILE);
		VedioActivity videos = VedioActivityTest.open(2);
		VedioActivityTest.clickVideo(videos, 0);
		// Both clicks happen on mobile data, so both downloads are queued.
		VedioActivityTest.clickVideo(videos, 1);
		// the user is asked whether to play it now over mobile data
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		VedioBean.VedioData first = (VedioBean.VedioData) videos.gridView.getAdapter().getItem(0);
		VedioBean.VedioData second = (VedioBean.VedioData) videos.gridView.getAdapter().getItem(1);

		// the first one's notification opens the caching screen with both; the second is paused there
		ListView list = (ListView) tap(first.Vid, CachingActivity.class).findViewById(R.id.caching_list);
		assertEquals(2, count(list));
		// The second download is paused from the caching screen's list, which lists both
		// downloads.
		toggle(list, second.Name).performClick();
		later();
		// The pause shows in the downloading map as STATE_PAUSE for the second video.
		assertEquals(DownloadInfo.STATE_PAUSE, DownloadManager.getInstance().getDownloadingData().get(second.Vid).state);

		// the first is done: its notification opens the cached screen, where a tap plays the download
		CachedActivity cached = tap(first.Vid, CachedActivity.class);
		ListView done = (ListView) cached.findViewById(R.id.cached_list);
		assertEquals(1, count(done));
		assertEquals(first.Name, title(done, 0, R.id.cached_item_title));
		done.performItemClick(row(done, 0), 0, 0);
		// The player screen is built from the intent the cached screen started, and the last
		// player must have played the first video from its local copy.
		Robolectric.buildActivity(PlayerActivity.class, shadowOf(cached).getNextStartedActivity()).setup();
		assertEquals(first.Vid, YoukuPlayer.last.videoId);
		assertTrue(YoukuPlayer.last.local);

		// resumed, the second goes on too
		toggle(list, second.Name).performClick();
		later();
		assertTrue(DownloadManager.getInstance().getDownloadedData().containsKey(second.Vid));
	}

	@Test
	public void pauseAndResumeADownloadAndDeletingItDropsIt() throws Exception {
		cache("Drive drill", "vid-cache-3");
		CachingActivity caching = Robolectric.buildActivity(CachingActivity.class).setup().get();
		final ListView list = (ListView) caching.findViewById(R.id.caching_list);
		// A new download starts out with its queued label. Each toggle click then moves it to the
		// paused label, then to the downloading label.
		assertEquals("等待中", ((Button) row(list, 0).findViewById(R.id.caching_item_toggle)).getText().toString());
		row(list, 0).findViewById(R.id.caching_item_toggle).performClick();
		waitFor(() -> "暂停中".equals(title(list, 0, R.id.caching_item_toggle)));
		// While paused, the download is still in the downloading map, with state STATE_PAUSE.
		assertEquals(DownloadInfo.STATE_PAUSE, DownloadManager.getInstance().getDownloadingData().get("vid-cache-3").state);
		row(list, 0).findViewById(R.id.caching_item_toggle).performClick();
		waitFor(() -> "正在下载".equals(title(list, 0, R.id.caching_item_toggle)));
		// deleted while it downloads, it leaves the list and never finishes
		row(list, 0).findViewById(R.id.caching_item_delete).performClick();
		waitFor(() -> count(list) == 0);
		// Running time forward after the delete shows the download never reaches the downloaded
		// map.
		later();
		assertFalse(DownloadManager.getInstance().getDownloadedData().containsKey("vid-cache-3"));
	}
}
