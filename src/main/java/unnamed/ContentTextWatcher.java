/*
 * Updates the signature counter after every edit; only afterTextChanged does any work, and it
 * reads the whole text's length, so pastes and deletions are counted too.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.kulangxiaoyu.activity.SettingSignatureActivity;

/**
 * Keeps the signature screen's counter at the text's length out of 75, e.g. "12/75".
 */
public class ContentTextWatcher implements TextWatcher {
	final SettingSignatureActivity activity;

	public ContentTextWatcher(SettingSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length counts UTF-16 chars, and nothing here stops the text from going past 75.
		SettingSignatureActivity.getCountText(activity).setText(s.length() + "/75");
	}
}
