/*
 * Stand-in for the Youku SDK's DownloadInfo (com.youku, served by no registry): one video download
 * as DownloadManager keeps it.
 */
package com.youku.service.download;

public class DownloadInfo {
	public static final int STATE_DOWNLOADING = 0;
	public static final int STATE_WAITING = -1;
	public static final int STATE_PAUSE = 3;
	public static final int STATE_FINISH = 1;

	public String taskId;
	public String title;
	public int state;
}
