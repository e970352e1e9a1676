/*
 * One Page per activity lives in a static map: onCreate adds it, getCurrentPage returns it for
 * chained setting, and onDestroy removes it. getCurrentPage returns null before onCreate or after
 * onDestroy for that activity.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe-back pages of the screens (BaseActivity): each screen has a page with its settings from
 * onCreate to onDestroy. Nothing in the app reads the settings or needs the swipe gesture, so
 * this is a plain holder of them: the screens close by Back (with their transition).
 */
public class SwipeBackSupport {

	/**
	 * Each activity stays referenced here until onDestroy removes it, so every onCreate needs its
	 * matching onDestroy.
	 */
	private static final Map<Activity, Page> pages = new HashMap<Activity, Page>();

	public static void onCreate(Activity activity) {
		// A second onCreate for the same activity replaces its page with a fresh one, dropping the
		// earlier settings.
		pages.put(activity, new Page());
	}

	public static void onPostCreate(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		pages.remove(activity);
	}

	public static Page getCurrentPage(Activity activity) {
		return pages.get(activity);
	}

	/** One screen's swipe-back settings, set by chained calls. */
	public static class Page {
		/**
		 * Until set, the flags are false and the floats 0.
		 */
		private boolean topBarTinted;
		private float sensitivity;
		private float closePercent;
		private float scrimAlpha;
		private boolean swipeBackEnabled;

		public Page setTopBarTinted(boolean tinted) {
			topBarTinted = tinted;
			return this;
		}

		public Page setSensitivity(float sensitivity) {
			this.sensitivity = sensitivity;
			return this;
		}

		/** The share of the width a swipe must cover to close the screen (0..1). */
		public Page setClosePercent(float percent) {
			closePercent = percent;
			return this;
		}

		public Page setScrimAlpha(float alpha) {
			scrimAlpha = alpha;
			return this;
		}

		public Page setSwipeBackEnabled(boolean enabled) {
			swipeBackEnabled = enabled;
			return this;
		}
	}
}
