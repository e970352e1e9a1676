/*
 * Hides a TopicDetailActivity's keyboard on any touch while one of its views has focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.TopicDetailActivity;

/**
 * A touch outside the comment box puts the keyboard away; the touch goes on to the view.
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {

	final TopicDetailActivity activity;

	public HideKeyboardTouchListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.getCurrentFocus() != null) {
			TopicDetailActivity.hideKeyboard(activity);
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
