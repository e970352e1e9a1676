/*
 * Wraps InputMethodManager for two cases: opening the keyboard for one view and closing it for a
 * whole activity window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a text field and hides it for a screen.
 */
public class KeyboardUtil {

	/**
	 * Focuses the field and opens the keyboard for it. Both run once the caller's current work
	 * is done, so a field that the caller makes visible right after this call can take focus.
	 */
	public static void showKeyboard(final View view) {
		view.post(new Runnable() {
			@Override
			public void run() {
				// Focus is requested first because the keyboard attaches to the focused view.
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/** Closes the keyboard over the activity's window. */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token covers the whole window, so the keyboard closes whichever view
		// has focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
