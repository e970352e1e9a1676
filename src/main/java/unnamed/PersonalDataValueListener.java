/*
 * Shows the stepper's value as years of sport age and stores it as an int, raising 0 to 1.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;
import com.lidroid.xutils.util.LogUtils;

public class PersonalDataValueListener implements OnStepChangeListener {
	final PersonaldataActivity activity;

	public PersonalDataValueListener(PersonaldataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStepChanged(String value) {
		// sometimes value is "0"
		if ("0".equals(value)) {
			value = "1";
		}
		LogUtils.w("======data===================" + value);
		PersonaldataActivity.getSportAgeView(activity).setText(
				value + "  "
						+ activity.getResources().getString(R.string.toast_year));
		// value must be a decimal integer string, or parseInt throws NumberFormatException.
		PersonaldataActivity.setSportAge(activity, Integer.parseInt(value));
	}
}
