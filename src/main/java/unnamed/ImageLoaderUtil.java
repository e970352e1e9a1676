/*
 * Lazily creates one BitmapUtils bound to the application context and forwards every display call
 * to it.
 */
package unnamed;

import android.widget.ImageView;

import com.example.kulangxiaoyu.app.MyApplication;
import com.lidroid.xutils.BitmapUtils;

/**
 * Loads an image from a URL or a file path into an ImageView, through xUtils' BitmapUtils (off
 * the main thread). One loader serves the whole app.
 */
public class ImageLoaderUtil {

	private static ImageLoaderUtil instance;

	private final BitmapUtils bitmapUtils;

	private ImageLoaderUtil() {
		bitmapUtils = new BitmapUtils(MyApplication.getInstance());
	}

	/**
	 * synchronized, so two threads asking at once still create only one loader.
	 */
	public static synchronized ImageLoaderUtil getInstance() {
		if (instance == null) {
			instance = new ImageLoaderUtil();
		}
		return instance;
	}

	public void display(String uri, ImageView view) {
		bitmapUtils.display(view, uri);
	}

	/**
	 * Same as display; both names lead to one call.
	 */
	public void displayImage(String uri, ImageView view) {
		display(uri, view);
	}
}
