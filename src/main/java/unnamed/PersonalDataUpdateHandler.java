/*
 * Shows the result of a profile update: -1 a network-error toast, 0 a failure toast, and 1 a
 * success toast followed by a dialog and a status packet; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;

public class PersonalDataUpdateHandler extends Handler {
	
	final PersonaldataActivity activity;

	public PersonalDataUpdateHandler(PersonaldataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			Toast.makeText(activity,
					LocaleStrings.getString(activity.getApplicationContext(),R.string.toast_net_error)
					, Toast.LENGTH_SHORT).show();

			break;
		case 0:
			Toast.makeText(activity,
					LocaleStrings.getString(activity.getApplicationContext(),R.string.toast_fail)
					, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity,
					LocaleStrings.getString(activity.getApplicationContext(),R.string.toast_success)
					, Toast.LENGTH_SHORT).show();
			// The popup is dismissed only if one is stored.
			if (PersonaldataActivity.getPopup(activity) != null) {
				PersonaldataActivity.getPopup(activity).dismiss();
			}
			// msg.obj's text becomes the account id; a value of "1" gives the toast_success and
			// toast_activate texts, any other value the toast_uploading and toast_audit texts.
			PersonaldataActivity.setAccountId(activity, msg.obj.toString());
			if("1".equals(PersonaldataActivity.getAccountId(activity))){
				PersonaldataActivity.showTextDialog(activity,
						activity.getResources().getString(
								R.string.toast_success),
						activity.getResources().getString(
								R.string.toast_activate));
			}else {
				PersonaldataActivity.showTextDialog(activity,
						activity.getResources().getString(
								R.string.toast_uploading),
						activity.getResources().getString(
								R.string.toast_audit));
			}
			// Runs after either dialog, sending the packet built from the activity's hand value.
			activity.sendStatusPacket(PersonaldataActivity.getHand(activity));
			break;
		default:
			break;
		}

	}

}
