/*
 * Run after a delay, it dismisses the user page's popup only if one exists and is still showing,
 * so a cover already closed is left alone.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.PersonmainActiviity;

/**
 * Takes the user page's loading cover away when the profile has not come within its time.
 */
public class PopupDelayRunnable implements Runnable {

	final PersonmainActiviity activity;

	public PopupDelayRunnable(PersonmainActiviity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PopupWindow popupWindow = PersonmainActiviity.getPopupWindow(activity);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
