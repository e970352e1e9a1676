/*
 * Turns result codes from the profile request into UI: -1 shows a network-error toast, 0 a
 * no-profile toast, and 1 parses msg.obj as JSON into a UserInfo, stores it and refreshes the
 * profile; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;
import com.example.kulangxiaoyu.beans.UserInfo;

public class PersonalDataHandler extends Handler {
	
	final PersonaldataActivity activity;

	public PersonalDataHandler(PersonaldataActivity activity) {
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
					LocaleStrings.getString(activity.getApplicationContext(),R.string.toast_no_profile)
					, Toast.LENGTH_SHORT).show();

			break;
		// The UserInfo must be stored before refreshProfile and the log line read it, and msg.obj
		// must be non-null for toString.
		case 1: {
			// 先解析用户信息
			PersonaldataActivity.setUserInfo(activity, PersonaldataActivity.getGson(activity).fromJson(
					msg.obj.toString(), UserInfo.class));
			PersonaldataActivity.refreshProfile(activity);
			DebugLog.log( "PersonaldataActivity", "name=" + PersonaldataActivity.getUserInfo(activity).errDesc.UserName);
			break;
		}
		default:
			break;
		}

	}
}
