/*
 * Robolectric tests of SettingActivity, run after the fixture's defaults. They cover the wifi
 * switch, which is stored under MyContans.wifi_limit and read again by a new activity, and the
 * contrast between a row's text and its background. They also cover clearing the cache through a
 * confirmation popup. The last test checks that logout clears the saved cookies, resets the theme
 * code, finishes both the settings and main screens, starts WelcomActivity and kills the process.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.PersonalSession.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.MyContans;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPaths;
import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTestBase {

	@Before
	public void setUp() throws Exception {
		defaults();
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * getChildAt counts the views laid out on screen, so the position matches the adapter position
	 * only while the list is not scrolled.
	 */
	private static View row(SettingActivity activity, int position) {
		ListView list = activity.findViewById(R.id.setting_list);
		return list.getChildAt(position);
	}

	private static int switchImage(SettingActivity activity) {
		ImageView wifi = row(activity, 0).findViewById(R.id.iv_settings_item_switch);
		// Compares the resource id the switch drawable was made from, which tells the on image
		// from the off image.
		return shadowOf(wifi.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theWifiSwitchIsKept() {
		SettingActivity activity = open();
		assertEquals(R.drawable.white_switch_off, switchImage(activity));
		row(activity, 0).findViewById(R.id.iv_settings_item_switch).performClick();
		assertTrue(PrefUtils.getBoolean(activity, MyContans.wifi_limit, false));

		SettingActivity again = open();
		// A new activity shows filter_grid_mode because it reads the stored preference, not the
		// earlier activity's state.
		assertEquals(R.drawable.filter_grid_mode, switchImage(again));

		// row 0's view, as the scrolling list gives it to another row: that row's arrow leaves the
		// switch alone
		ListView list = again.findViewById(R.id.setting_list);
		// Hands row 0's view to getView for position 3, as a recycling list would. Clicking that
		// row's view must leave wifi_limit at true.
		View reused = list.getAdapter().getView(3, row(again, 0), list);
		reused.findViewById(R.id.iv_settings_item_switch).performClick();
		assertTrue(PrefUtils.getBoolean(again, MyContans.wifi_limit, false));
	}

	@Test
	public void theTitleAndTheRowsCanBeRead() {
		SettingActivity activity = open();
		assertEquals(activity.getString(R.string.personal_settings),
				((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		View row = row(activity, 1);
		int text = ((TextView) row.findViewById(R.id.tv_settings_item_title)).getCurrentTextColor();
		int back = ((ColorDrawable) row.getBackground()).getColor();
		// Color.luminance gives values from 0 to 1, so a difference above 0.5 requires strong
		// contrast between text and background.
		assertTrue(Math.abs(Color.luminance(text) - Color.luminance(back)) > 0.5f);
	}

	@Test
	public void clearingTheCacheDeletesTheCachedFiles() throws Exception {
		File cached = new File(AppPaths.cacheDir, "pictures/a.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		SettingActivity activity = open();
		ListView list = activity.findViewById(R.id.setting_list);
		// Row 4 is the cache row; its click shows the popup that getPopupWindow returns.
		list.performItemClick(row(activity, 4), 4, 4);
		PopupWindow dialog = SettingActivity.getPopupWindow(activity);
		assertTrue(dialog.isShowing());
		dialog.getContentView().findViewById(R.id.confirm_btn).performClick();
		assertFalse(dialog.isShowing());
		// No entries may remain in the cache directory, so the pictures subdirectory is removed
		// along with the file inside it.
		assertEquals(0, new File(AppPaths.cacheDir).listFiles().length);
		assertEquals(activity.getString(R.string.setting_cache_cleared), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutForgetsTheLoginAndReturnsToTheWelcomeScreen() throws Exception {
		// a saved login, as LoginCallback keeps it, and the main screen behind the settings
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The server login's cookies are copied into a PreferencesCookieStore, so the saved login
		// is there to clear.
		CookieStore session = login(server, "ann");
		PreferencesCookieStore saved = new PreferencesCookieStore(app);
		for (Cookie cookie : session.getCookies()) {
			saved.addCookie(cookie);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Setting a theme other than "KU" makes the reset at logout visible.
		MyApplication.themeCode = "M5";
		SettingActivity activity = open();

		activity.findViewById(R.id.logout_btn).performClick();
		assertTrue(new PreferencesCookieStore(app).getCookies().isEmpty());
		assertEquals("KU", MyApplication.themeCode);
		assertTrue(activity.isFinishing());
		// The main screen built earlier must finish too, not just the settings screen.
		assertTrue(main.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
