/*
 * Checks that the package's launch intent targets WelcomActivity, and that the screen it starts
 * shows the application's name as its title along with a logo.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

	@Test
	public void launcherShowsTheWelcomeScreen() {
		// The cast throws ClassCastException unless the application Robolectric creates is
		// MyApplication.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no activity is declared as a launcher, so
		// without one the next line fails with a NullPointerException instead of a failed
		// assertion.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());

		WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
		TextView title = activity.findViewById(R.id.welcome_title);
		assertEquals(app.getString(R.string.app_name), title.getText().toString());
		assertNotNull(activity.findViewById(R.id.welcome_logo));
	}
}
