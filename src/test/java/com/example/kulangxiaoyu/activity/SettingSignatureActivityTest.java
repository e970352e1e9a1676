/*
 * Drives the signature edit flow end to end against the test server. The personal-data screen
 * starts the signature editor for a result, and the editor's typed text comes back through that
 * result. The save button then stores the text on the server. setUp sets the static theme codes
 * and logs in an account whose cookies are later used to read the stored profile. Results are
 * handed back by hand with receiveResult, because the two activities are built separately.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.PersonalSession.login;
import static com.example.kulangxiaoyu.activity.PersonalSession.profile;
import static com.example.kulangxiaoyu.activity.PersonaldataActivityTest.open;
import static com.example.kulangxiaoyu.activity.PersonaldataActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.app.MyApplication;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSignatureActivityTest extends ServerTestBase {

	private CookieStore cookies;

	@Before
	public void setUp() throws Exception {
		// The theme codes are static fields on MyApplication, so they must hold their values
		// before any screen is built.
		MyApplication.themeCode = "KU";
		MyApplication.themeCodeUpper = "KU";
		cookies = login(server, "ann");
	}

	@Test
	public void theSignatureIsSavedAndShown() throws Exception {
		PersonaldataActivity activity = open("ann");
		activity.findViewById(R.id.me_top_signature).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SettingSignatureActivity.class.getName(), edit.getComponent().getClassName());

		SettingSignatureActivity signature = Robolectric.buildActivity(SettingSignatureActivity.class, edit)
				.setup().get();
		assertEquals(signature.getString(R.string.user_signature), text(signature, R.id.title_text));
		((EditText) signature.findViewById(R.id.setting_title_edit)).setText("Play hard");
		// The counter shows typed length over the limit: "Play hard" has 9 characters, so it reads
		// 9/75.
		assertEquals("9/75", text(signature, R.id.setting_text_count_text));
		signature.findViewById(R.id.title_right_btn).performClick();
		assertTrue(signature.isFinishing());
		assertEquals(100, shadowOf(signature).getResultCode());
		// The code 100 and the editor's result intent are passed on unchanged, so the
		// personal-data screen sees exactly what the editor returned.
		shadowOf(activity).receiveResult(edit, 100, shadowOf(signature).getResultIntent());
		assertEquals("Play hard", text(activity, R.id.me_top_signature));

		activity.findViewById(R.id.btn_save).performClick();
		// Saving is asynchronous, so the server profile's Signature field is polled until it
		// matches. Reopening the screen then shows that the value is read back from the server.
		waitFor(() -> "Play hard".equals(profile(server, cookies).get("Signature").getAsString()));
		assertEquals("Play hard", text(open("ann"), R.id.me_top_signature));
	}
}
