/*
 * The constructor adds one tint view to the top of the decor view; setTintEnabled shows or hides
 * it, setTintColor sets its colour, and the inset listener keeps its height equal to the window's
 * top inset.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Colours the status bar area of a screen whose status bar is translucent: a view laid over the top
 * of the window's decor view, as high as the status bar inset that the window gets.
 */
public class StatusBarTintHelper {

	private final View tintView;

	public StatusBarTintHelper(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		tintView = new View(activity);
		// Height starts at 0 and is set only once window insets are applied to the view.
		tintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
		tintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
				view.getLayoutParams().height = insets.getSystemWindowInsetTop();
				view.requestLayout();
				// The insets are passed on unconsumed, so the window's other views still receive
				// them.
				return insets;
			}
		});
		tintView.setVisibility(View.GONE);
		// Added last, so it draws over the decor view's earlier children.
		decor.addView(tintView);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}
