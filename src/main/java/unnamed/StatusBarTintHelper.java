package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar area of a screen whose status bar is translucent: a view of the status
 * bar's height laid over the top of the window's decor view.
 */
public class StatusBarTintHelper {

	private final View tintView;

	public StatusBarTintHelper(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		tintView = new View(activity);
		tintView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight(activity.getResources()), Gravity.TOP));
		tintView.setVisibility(View.GONE);
		decor.addView(tintView);
	}

	private static int statusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : res.getDimensionPixelSize(id);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}
