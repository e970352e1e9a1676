/*
 * Applies a picker's confirmed strings to PersonaldataActivity; the tag fixed at construction
 * decides which field is updated and which view shows it.
 */
package unnamed;

import android.text.TextUtils;

import com.example.kulangxiaoyu.activity.PersonaldataActivity;

import java.text.ParseException;
import java.util.Date;

/**
 * The picker's confirmed value on the personal data screen, by the picker's tag: 0 height in cm,
 * 1 weight in kg (both refresh the BMI), 2 the birthday as year, month and day, kept as
 * yyyy-MM-dd.
 */
public class NumberDialogListener implements OnDateSelectedListener {
	final PersonaldataActivity activity;
	private final int tag;

	public NumberDialogListener(PersonaldataActivity activity, int tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onDateSelected(String primary, String secondary, String tertiary) {
		// A null or empty first value returns before any tag is handled.
		if (TextUtils.isEmpty(primary)) {
			return;
		}
		switch (tag) {
		case 0:
			PersonaldataActivity.setHeight(activity, Integer.parseInt(primary));
			// Two spaces separate the number from the unit, as in "175  cm".
			PersonaldataActivity.getHeightView(activity).setText(primary + "  cm");
			PersonaldataActivity.refreshBmi(activity);
			break;
		case 1:
			PersonaldataActivity.setWeight(activity, Integer.parseInt(primary));
			PersonaldataActivity.getWeightView(activity).setText(primary + "  kg");
			PersonaldataActivity.refreshBmi(activity);
			break;
		case 2:
			try {
				// Parsing the joined parts and formatting them again with the activity's format
				// rewrites them in that pattern, so a single-digit month or day is padded.
				Date date = PersonaldataActivity.getDateFormat(activity).parse(primary + "-" + secondary + "-" + tertiary);
				String birthday = PersonaldataActivity.getDateFormat(activity).format(date);
				PersonaldataActivity.setBirthDate(activity, date);
				PersonaldataActivity.setBirthday(activity, birthday);
				PersonaldataActivity.getBirthdayView(activity).setText(birthday);
			} catch (ParseException e) {
				// An unparsable date changes nothing; the stack trace is only printed.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
