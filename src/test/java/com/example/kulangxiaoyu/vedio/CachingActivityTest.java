package com.example.kulangxiaoyu.vedio;

import static com.example.kulangxiaoyu.vedio.VedioActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.youku.player.base.YoukuPlayer;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		server.addVideo(name, vid, "", server.addVideoType(name));
		VedioActivityTest.network(ConnectivityManager.TYPE_MOBILE);
		VedioActivity videos = Robolectric.buildActivity(VedioActivity.class).setup().get();
		waitFor(() -> count(videos.gridView) > 0);
		VedioActivityTest.clickVideo(videos, 0);
	}

	@Test
	public void cachingAVideoListsItAsCachingThenCachedAndDeletingRemovesIt() throws Exception {
		cache("Smash drill", "vid-cache-1");
		// the user is asked whether to play it now over mobile data
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(DownloadInfo.STATE_WAITING, DownloadManager.getInstance().getDownloadingData().get("vid-cache-1").state);

		CachingActivity caching = Robolectric.buildActivity(CachingActivity.class).setup().get();
		final ListView list = (ListView) caching.findViewById(R.id.caching_list);
		assertEquals(1, count(list));
		assertEquals("Smash drill", title(list, 0, R.id.caching_item_title));

		// the download ends: it leaves the caching list for the cached one
		DownloadManager.getInstance().finishDownload("vid-cache-1");
		CachingActivity again = Robolectric.buildActivity(CachingActivity.class).setup().get();
		assertEquals(0, count((ListView) again.findViewById(R.id.caching_list)));
		CachedActivity cached = Robolectric.buildActivity(CachedActivity.class).setup().get();
		ListView done = (ListView) cached.findViewById(R.id.cached_list);
		assertEquals(1, count(done));
		assertEquals("Smash drill", title(done, 0, R.id.cached_item_title));
		// a cached video plays from its download
		done.performItemClick(row(done, 0), 0, 0);
		Intent play = shadowOf(cached).getNextStartedActivity();
		Robolectric.buildActivity(PlayerActivity.class, play).setup();
		assertEquals("vid-cache-1", YoukuPlayer.last.videoId);
		assertTrue(YoukuPlayer.last.local);

		// a download in progress is deleted from the caching list
		cache("Lob drill", "vid-cache-2");
		final CachingActivity third = Robolectric.buildActivity(CachingActivity.class).setup().get();
		final ListView list3 = (ListView) third.findViewById(R.id.caching_list);
		assertEquals(1, count(list3));
		row(list3, 0).findViewById(R.id.caching_item_delete).performClick();
		waitFor(() -> count(list3) == 0);
		assertFalse(DownloadManager.getInstance().getDownloadingData().containsKey("vid-cache-2"));
	}

	@Test
	public void pauseAndResumeADownload() throws Exception {
		cache("Drive drill", "vid-cache-3");
		CachingActivity caching = Robolectric.buildActivity(CachingActivity.class).setup().get();
		final ListView list = (ListView) caching.findViewById(R.id.caching_list);
		assertEquals("等待中", ((Button) row(list, 0).findViewById(R.id.caching_item_toggle)).getText().toString());
		row(list, 0).findViewById(R.id.caching_item_toggle).performClick();
		waitFor(() -> "暂停中".equals(title(list, 0, R.id.caching_item_toggle)));
		assertEquals(DownloadInfo.STATE_PAUSE, DownloadManager.getInstance().getDownloadingData().get("vid-cache-3").state);
		row(list, 0).findViewById(R.id.caching_item_toggle).performClick();
		waitFor(() -> "正在下载".equals(title(list, 0, R.id.caching_item_toggle)));
		DownloadManager.getInstance().deleteDownloading("vid-cache-3");
	}
}
