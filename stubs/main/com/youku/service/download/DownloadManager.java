/*
 * Stand-in for the Youku SDK's DownloadManager (com.youku, served by no registry): it keeps the
 * video downloads it was asked for, by task id, and their state (started, paused); it fetches
 * nothing: finishDownload says when one is done.
 */
package com.youku.service.download;

import java.util.HashMap;

public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();

	private final HashMap<String, DownloadInfo> downloading = new HashMap<String, DownloadInfo>();
	private final HashMap<String, DownloadInfo> downloaded = new HashMap<String, DownloadInfo>();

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
		downloading.get(taskId).state = DownloadInfo.STATE_PAUSE;
	}

	public synchronized void startDownload(String taskId) {
		downloading.get(taskId).state = DownloadInfo.STATE_DOWNLOADING;
	}

	/**
	 * The download with this task id is done: it moves to the finished ones. (The stand-in fetches
	 * nothing, so a test or the start command says when a download is done.)
	 */
	public synchronized void finishDownload(String taskId) {
		DownloadInfo info = downloading.remove(taskId);
		info.state = DownloadInfo.STATE_FINISH;
		downloaded.put(taskId, info);
	}

	/** Removes a download in progress; false when there was none with that task id. */
	public synchronized boolean deleteDownloading(String taskId) {
		return downloading.remove(taskId) != null;
	}
}
