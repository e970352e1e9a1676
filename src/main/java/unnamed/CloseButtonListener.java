/*
 * Closes the lesson screen on a click by finishing the activity it was built with; nothing is
 * saved first.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.ClassContentActivity;

/**
 * Back button of a lesson; it finishes the lesson screen.
 */
public class CloseButtonListener implements View.OnClickListener {

	final ClassContentActivity activity;

	public CloseButtonListener(ClassContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
