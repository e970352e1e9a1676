/*
 * Waits to call finish() until the back animation ends, so the animation plays in full before the
 * screen closes. Animation start and repeat are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Closes the screen once the back button's animation has played.
 */
public class BackAnimationListener implements Animation.AnimationListener {
	final Activity activity;

	public BackAnimationListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
