/*
 * Sets the cover image's scaling pivot after the first layout, once its width is known, and then
 * unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.example.kulangxiaoyu.activity.MyHomePage;

/**
 * Once the home page is laid out, the cover picture is pinned at its top middle, so a pull grows
 * it downwards and to both sides; the listener then takes itself off.
 */
public class HomeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyHomePage homePage;

	public HomeGlobalLayoutListener(MyHomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onGlobalLayout() {
		ImageView bg = MyHomePage.getBgImage(homePage);
		bg.setPivotX(bg.getWidth() / 2f);
		bg.setPivotY(0);
		// Removing itself keeps the listener from running again on every later layout pass.
		bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
