/*
 * Stand-in for the Youku player SDK's YoukuBasePlayerManager (com.youku, served by no registry):
 * the player activity makes one and calls onCreate, which makes the YoukuPlayer and hands it to
 * onInitializationSuccess. It has no player controls (addPlugins adds none) and never goes to
 * full screen.
 */
package com.youku.player.base;

import android.app.Activity;

public abstract class YoukuBasePlayerManager {
	protected final Activity activity;

	public YoukuBasePlayerManager(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		onInitializationSuccess(new YoukuPlayer());
	}

	/** Adds the player's controls. */
	public void addPlugins() {
	}

	public abstract void onInitializationSuccess(YoukuPlayer player);

	public abstract void onFullscreenListener();

	public abstract void onSmallscreenListener();

	public abstract void setPadHorizontalLayout();
}
