/*
 * Stand-in for the Youku player SDK's YoukuPlayer (com.youku, served by no registry): it plays
 * nothing; it keeps the video it was asked to play (videoId, and whether from a download), and
 * last is the player asked last, where a test can read them.
 */
package com.youku.player.base;

public class YoukuPlayer {
	/** The player that was last asked to play, or null. */
	public static YoukuPlayer last;

	public String videoId;
	public boolean local;

	/** Streams the video with this Youku id. */
	public void playVideo(String vid) {
		videoId = vid;
		local = false;
		last = this;
	}

	/** Plays the downloaded copy of the video with this Youku id. */
	public void playLocalVideo(String vid) {
		videoId = vid;
		local = true;
		last = this;
	}
}
