/*
 * Animation listener that holds a popup and an activity. Only the end callback acts, so the popup
 * stays on screen for the whole animation and is dismissed when it finishes.
 */
package unnamed;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Closes a popup once its closing animation has run.
 */
public class DismissPopupAnimationListener implements Animation.AnimationListener {
    final Activity activity;
    private final PopupWindow popupWindow;

    public DismissPopupAnimationListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Repeats do not dismiss; onAnimationEnd fires once, after the last repeat.
        this.popupWindow.dismiss();
    }
}
