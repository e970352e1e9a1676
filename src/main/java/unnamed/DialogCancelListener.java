/*
 * Dismisses the settings popup that the activity holds at click time; the popup is read through
 * getPopupWindow rather than kept here, so it must still be set.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.SettingActivity;

/**
 * The settings dialog's cancel button: closes the dialog.
 */
public class DialogCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final View popView;

	public DialogCancelListener(SettingActivity activity, View popView) {
		this.activity = activity;
		this.popView = popView;
	}

	@Override
	public void onClick(View v) {
		SettingActivity.getPopupWindow(activity).dismiss();
	}
}
