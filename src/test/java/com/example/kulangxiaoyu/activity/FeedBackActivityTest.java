/*
 * Tests the feedback screen reached from settings. Text typed and committed must be stored by
 * AppServer with a sent toast and the screen finishing. An empty commit only warns and sends
 * nothing. Each test logs in through PersonalSession first and sets the theme codes the screens
 * read.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.PersonalSession.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.app.MyApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends ServerTestBase {

	@Before
	public void setUp() throws Exception {
		// The theme is static and may have been left changed by another test, so it is reset to KU
		// here.
		MyApplication.themeCode = "KU";
		MyApplication.themeCodeUpper = "KU";
	}

	/** The settings screen's "help and feedback" row opens the feedback screen. */
	private static FeedBackActivity openFromSettings() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = settings.findViewById(R.id.setting_list);
		// Row 3 of the settings list is the help and feedback entry; its child view is passed as
		// the clicked one.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
		// The status bar's tint, laid over the window, is no higher than the status bar that the
		// window has (none here): the title bar shows whole.
		ViewGroup decor = (ViewGroup) feedback.getWindow().getDecorView();
		assertEquals(0, decor.getChildAt(decor.getChildCount() - 1).getHeight());
		return feedback;
	}

	@Test
	public void feedbackIsSentAndTheServerKeepsIt() throws Exception {
		login(server, "ann");
		FeedBackActivity activity = openFromSettings();
		((EditText) activity.findViewById(R.id.feedback_et)).setText("The smash speed looks low");
		activity.findViewById(R.id.feedback_commit).performClick();
		// The screen finishing is the signal that the server accepted the feedback.
		waitFor(activity::isFinishing);
		List<String[]> kept = server.feedback();
		assertEquals(1, kept.size());
		// Each kept entry is an array whose second element is the text.
		assertEquals("The smash speed looks low", kept.get(0)[1]);
		assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		login(server, "ann");
		FeedBackActivity activity = openFromSettings();
		activity.findViewById(R.id.feedback_commit).performClick();
		assertEquals(activity.getString(R.string.twitter_empty_tips), ShadowToast.getTextOfLatestToast());
		// A short real wait plus an idle main looper gives any request that was sent time to
		// arrive. After that, an empty server list means nothing was sent.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.feedback().isEmpty());
		assertFalse(activity.isFinishing());
	}
}
