/*
 * Stand-in for the Youku SDK's DownloadManager (com.youku, served by no registry): it keeps the
 * video downloads it was asked for, by task id, and fetches nothing. A queued download goes on by
 * itself on the main looper: waiting, after a second downloading, three seconds later finished;
 * a paused one waits for startDownload, a deleted one is dropped. Each download has a notification
 * (tag: its task id) that opens the configuration's caching screen, and once it is finished its
 * cached screen.
 */
package com.youku.service.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.youku.player.YoukuPlayerBaseConfiguration;

import java.util.HashMap;

public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();
	private static final long WAITING_MILLIS = 1000;
	private static final long DOWNLOADING_MILLIS = 3000;

	private final HashMap<String, DownloadInfo> downloading = new HashMap<String, DownloadInfo>();
	private final HashMap<String, DownloadInfo> downloaded = new HashMap<String, DownloadInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static DownloadManager getInstance() {
		return instance;
	}

	/** Queues the video with this Youku id; its task id is the video id. */
	public synchronized void createDownload(String videoId, String title) {
		DownloadInfo info = new DownloadInfo();
		info.taskId = videoId;
		info.title = title;
		info.state = DownloadInfo.STATE_WAITING;
		downloading.put(info.taskId, info);
		post(info, "Waiting");
		step(info, WAITING_MILLIS);
	}

	/** The downloads in progress (a copy), by task id. */
	public synchronized HashMap<String, DownloadInfo> getDownloadingData() {
		return new HashMap<String, DownloadInfo>(downloading);
	}

	/** The finished downloads (a copy), by task id. */
	public synchronized HashMap<String, DownloadInfo> getDownloadedData() {
		return new HashMap<String, DownloadInfo>(downloaded);
	}

	public synchronized void pauseDownload(String taskId) {
		DownloadInfo info = downloading.get(taskId);
		info.state = DownloadInfo.STATE_PAUSE;
		handler.removeCallbacksAndMessages(info);
		post(info, "Paused");
	}

	public synchronized void startDownload(String taskId) {
		DownloadInfo info = downloading.get(taskId);
		info.state = DownloadInfo.STATE_DOWNLOADING;
		post(info, "Downloading");
		step(info, DOWNLOADING_MILLIS);
	}

	/** Removes a download in progress; false when there was none with that task id. */
	public synchronized boolean deleteDownloading(String taskId) {
		DownloadInfo info = downloading.remove(taskId);
		if (info == null) {
			return false;
		}
		handler.removeCallbacksAndMessages(info);
		notifications().cancel(taskId, 0);
		return true;
	}

	/** After the delay a waiting download starts, a downloading one is finished. */
	private void step(final DownloadInfo info, long delay) {
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				synchronized (DownloadManager.this) {
					if (info.state == DownloadInfo.STATE_WAITING) {
						startDownload(info.taskId);
					} else {
						downloading.remove(info.taskId);
						info.state = DownloadInfo.STATE_FINISH;
						downloaded.put(info.taskId, info);
						post(info, "Downloaded");
					}
				}
			}
		}, info, SystemClock.uptimeMillis() + delay);
	}

	/** Posts or updates the download's notification; a tap opens the screen for its state. */
	private void post(DownloadInfo info, String text) {
		YoukuPlayerBaseConfiguration configuration = YoukuPlayerBaseConfiguration.configuration;
		Class<? extends Activity> screen = info.state == DownloadInfo.STATE_FINISH
				? configuration.getCachedActivityClass() : configuration.getCachingActivityClass();
		Context context = configuration.context;
		Intent intent = new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context, "youku_download")
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(info.title)
				.setContentText(text).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		notifications().notify(info.taskId, 0, notification);
	}

	private NotificationManager notifications() {
		NotificationManager manager = (NotificationManager) YoukuPlayerBaseConfiguration.configuration.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(
				new NotificationChannel("youku_download", "Downloads", NotificationManager.IMPORTANCE_LOW));
		return manager;
	}
}
