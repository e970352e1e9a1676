/*
 * When run, finishes whichever activity it was built with; any delay comes from where it is
 * posted.
 */
package unnamed;

import android.app.Activity;

/**
 * Closes the screen (posted with a delay once the update's result has been seen).
 */
public class FinishTask implements Runnable {
	final Activity activity;

	public FinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
