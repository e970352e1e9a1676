/*
 * One process-wide holder for a single BitmapUtils loader. displayImage builds the loader on first
 * use, and reset drops it so that the next display builds a fresh one.
 */
package unnamed;

import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * The image loading of the circle (quanzi) pages: one loader for their avatars, let go with what
 * it holds (reset) when another page is chosen.
 */
public class QuanziStateManager {
	private static QuanziStateManager instance;

	private BitmapUtils bitmapUtils;

	/**
	 * The method is synchronized so that two threads calling it at once cannot each create an
	 * instance.
	 */
	public static synchronized QuanziStateManager getInstance() {
		if (instance == null) {
			instance = new QuanziStateManager();
		}
		return instance;
	}

	/** Shows the image at url (a URL or a file) in view. */
	public void displayImage(String url, ImageView view) {
		if (bitmapUtils == null) {
			// The loader is built from the application context because this singleton outlives any
			// one activity.
			bitmapUtils = new BitmapUtils(view.getContext().getApplicationContext());
		}
		bitmapUtils.display(view, url);
	}

	public void reset() {
		bitmapUtils = null;
	}
}
