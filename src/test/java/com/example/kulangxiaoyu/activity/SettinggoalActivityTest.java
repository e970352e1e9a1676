/*
 * Checks that the goal settings screen saves typed goals to preferences, writes defaults for
 * fields left empty, and closes with RESULT_OK.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.MyContans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettinggoalActivityTest {

	@Test
	public void typedGoalsAreSavedAndEmptyFieldsSaveTheirDefaults() {
		SettinggoalActivity settings = Robolectric.buildActivity(SettinggoalActivity.class).setup().get();
		// This stored 900 is written after the screen is built, so the empty calorie field must
		// overwrite it with the default rather than keep the old value.
		PrefUtils.putInt(settings, MyContans.calori_goal, 900);
		((EditText) settings.findViewById(R.id.setting_target_edit)).setText("500");
		((EditText) settings.findViewById(R.id.setting_duration_edit)).setText("1.5");
		settings.findViewById(R.id.setting_save_btn).performClick();

		assertEquals(500, PrefUtils.getInt(settings, MyContans.TARGET_NUMBER, 0));
		// A delta of 0 demands an exact match; 1.5 is exactly representable as a float, so this
		// holds.
		assertEquals(1.5f, PrefUtils.getFloat(settings, MyContans.sportduration_goal, 0), 0);
		// An empty field saves the default (SettinggoalActivity writes 400 calories, 2 times).
		assertEquals(400, PrefUtils.getInt(settings, MyContans.calori_goal, 0));
		assertEquals(2, PrefUtils.getInt(settings, MyContans.sporttimes_goal, 0));
		// The result code is read after the save click, which both sets RESULT_OK and finishes the
		// screen.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}
}
