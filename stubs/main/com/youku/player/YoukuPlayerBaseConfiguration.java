/*
 * Stand-in for the Youku player SDK's YoukuPlayerBaseConfiguration (com.youku, served by no
 * registry): the app's player settings; a subclass names its cache screens and download folder.
 * Made, it is the SDK's configuration: the download notifications open its cache screens.
 */
package com.youku.player;

import android.app.Activity;
import android.content.Context;

public abstract class YoukuPlayerBaseConfiguration {
	/** The configuration that the app made last, or null. */
	public static YoukuPlayerBaseConfiguration configuration;

	public final Context context;

	public YoukuPlayerBaseConfiguration(Context context) {
		this.context = context;
		configuration = this;
	}

	/** The screen that lists the downloads in progress. */
	public abstract Class<? extends Activity> getCachingActivityClass();

	/** The screen that lists the finished downloads. */
	public abstract Class<? extends Activity> getCachedActivityClass();

	/** The folder for downloads; null for the SDK's own. */
	public abstract String configDownloadPath();
}
