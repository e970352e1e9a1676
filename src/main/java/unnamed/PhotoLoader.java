/*
 * Thin wrapper that hands a picture URL and its target view to ImageLoaderUtil's shared instance.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Loads the pictures of the full-size viewer into their pages.
 */
public class PhotoLoader {

	public void load(String url, ImageView view) {
		ImageLoaderUtil.getInstance().display(url, view);
	}
}
