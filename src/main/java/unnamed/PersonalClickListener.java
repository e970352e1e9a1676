/*
 * Sends clicks on the personal page to a screen chosen by view id. Every screen is started from
 * the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;
import com.example.kulangxiaoyu.activity.SettingActivity;
import com.example.kulangxiaoyu.fragment.PersonalFragment;

/**
 * The personal page's clicks. The avatar, the name and the header open the personal data screen
 * with request code 8, which the fragment's onActivityResult answers by showing the saved name,
 * sex and avatar; the settings button opens the settings.
 */
public class PersonalClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	public PersonalClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
		case R.id.p_username_text:
		case R.id.p_subtitle_layout:
			// Started for a result from the fragment rather than its activity, so the result
			// returns to the fragment's onActivityResult under code 8.
			fragment.startActivityForResult(new Intent(fragment.getActivity(), PersonaldataActivity.class), 8);
			break;
		case R.id.p_settings_button:
			fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
			break;
		// Any other id the listener is attached to does nothing.
		default:
			break;
		}
	}
}
