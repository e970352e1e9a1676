/*
 * Handles taps on the settings list by row position. Rows 1 and 3 start screens directly, and rows
 * 4 and 5 go through the activity's confirm dialog. Row 6 opens the market page for this package.
 * Positions without a case, such as 0 and 2, do nothing here.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.FeedBackActivity;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;
import com.example.kulangxiaoyu.activity.SettingActivity;

/**
 * The settings rows, in SettingsAdapter's order: 1 personal data, 3 help and feedback, 4 clear
 * cache and 5 factory reset (each after a confirm dialog), 6 the app's page in the market. Row 0's
 * switch has its own listener.
 */
public class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	public SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			activity.startActivity(new Intent(activity, PersonaldataActivity.class));
			break;
		case 3:
			activity.startActivity(new Intent(activity, FeedBackActivity.class));
			break;
		case 4:
			// The row position 4 is passed as the dialog's code, just as row 5 passes 5 below, so
			// each dialog is tied to its row.
			SettingActivity.showDialogFor(activity, "", activity.getString(R.string.setting_clear_cache_confirm), 4, false);
			break;
		case 5:
			SettingActivity.showDialogFor(activity, "", activity.getString(R.string.setting_reset_confirm), 5, false);
			break;
		case 6:
			// The market URI is built from this app's own package name. FLAG_ACTIVITY_NEW_TASK
			// opens the market in its own task.
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(market);
			break;
		default:
			break;
		}
	}
}
