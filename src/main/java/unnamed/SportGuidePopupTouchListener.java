/*
 * Closes the sport guide's first-show popup on any touch, reaching the popup through
 * SportGuideActivity.getPopup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.SportGuideActivity;

/**
 * The blank popup laid over the sport guide when it first shows: a touch closes it.
 */
public class SportGuidePopupTouchListener implements View.OnTouchListener {

	final SportGuideActivity activity;

	public SportGuidePopupTouchListener(SportGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		SportGuideActivity.getPopup(activity).dismiss();
		// Returning true consumes the touch, so the view's own handling never runs, and every
		// event of the gesture calls dismiss.
		return true;
	}
}
