/*
 * End-to-end Robolectric tests of the welcome, sign-up and login screens against the test server
 * from ServerTestBase. Each test builds an activity, types into its fields, clicks, and then reads
 * the result from the started-activity queue, the latest toast, the saved preferences or
 * CookieHolder. Network replies arrive off the main thread, so the tests poll with waitFor instead
 * of asserting straight after a click.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import unnamed.CookieHolder;
import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

	/**
	 * Fills the login form's account and password fields; it does not press a button.
	 */
	private static void type(LoginActivity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.login_account)).setText(account);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
	}

	/**
	 * Peeks, without removing, the intent of the next activity the given activity started, or null
	 * when it started none; the tests use null as "still on this screen".
	 */
	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	@Test
	public void welcomeLeadsToLogin() {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// Advances the main looper's clock by two seconds so the welcome screen's delayed start of
		// the login screen runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(LoginActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void registerThenRegisteringAgainShowsTheServersError() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register button only starts the sign-up screen, and the test takes that intent off
		// the queue so later peeks on the login screen see only what follows the sign-up.
		login.findViewById(R.id.login_register).performClick();
		Intent signUp = shadowOf(login).getNextStartedActivity();
		assertEquals(SignActivityEn.class.getName(), signUp.getComponent().getClassName());

		// The sign-up screen is built from the exact intent the login screen sent, so it runs with
		// whatever extras that intent carries.
		SignActivityEn sign = Robolectric.buildActivity(SignActivityEn.class, signUp).setup().get();
		((EditText) sign.findViewById(R.id.profile_email)).setText("ann@kulang.test");
		((EditText) sign.findViewById(R.id.password)).setText("secret");
		((EditText) sign.findViewById(R.id.confirm)).setText("secret");
		sign.findViewById(R.id.register_btn).performClick();
		// the new account logs in and the main screen opens
		waitFor(() -> next(login) != null);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

		// A second sign-up screen from the same intent reuses the address already registered, with
		// a different password.
		final SignActivityEn again = Robolectric.buildActivity(SignActivityEn.class, signUp).setup().get();
		((EditText) again.findViewById(R.id.profile_email)).setText("ann@kulang.test");
		((EditText) again.findViewById(R.id.password)).setText("other");
		((EditText) again.findViewById(R.id.confirm)).setText("other");
		// Reset so the wait below can only end on a toast produced by this second registration.
		ShadowToast.reset();
		again.findViewById(R.id.register_btn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("This account is already registered", ShadowToast.getTextOfLatestToast());
		// After the server's refusal the sign-up screen must stay open so the user can change the
		// address.
		assertFalse(again.isFinishing());
	}

	@Test
	public void signUpFormChecksItsFieldsBeforeSending() {
		SignActivityEn sign = Robolectric.buildActivity(SignActivityEn.class).setup().get();
		((EditText) sign.findViewById(R.id.profile_email)).setText("bob");
		((EditText) sign.findViewById(R.id.password)).setText("one");
		((EditText) sign.findViewById(R.id.confirm)).setText("two");
		sign.findViewById(R.id.register_btn).performClick();
		// The two passwords differ and this account text passes the account check, so the mismatch
		// message is the one shown.
		assertEquals(sign.getString(R.string.sign_password_mismatch), ShadowToast.getTextOfLatestToast());
		((EditText) sign.findViewById(R.id.profile_email)).setText("no spaces allowed");
		sign.findViewById(R.id.register_btn).performClick();
		// The passwords still differ here, yet the account message shows: the account is checked
		// before the passwords.
		assertEquals(sign.getString(R.string.sign_account_invalid), ShadowToast.getTextOfLatestToast());
		// Neither refused form opened the sign-up screen's popup, so no request went out.
		assertNull(SignActivityEn.getPopup(sign));
	}

	@Test
	public void loginKeepsTheSessionAndOpensTheMainScreen() throws Exception {
		// The account is made directly on the server; its returned id is checked later against
		// CookieHolder.userId.
		String id = server.register("13800000000", "pw");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13800000000", "pw");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> next(login) != null);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		// The token is kept in the preferences and also in CookieHolder, and both must be the same
		// value.
		assertNotNull(PrefUtils.getString(login, "token", null));
		assertEquals(PrefUtils.getString(login, "token", null), CookieHolder.token);
		assertEquals(id, CookieHolder.userId);
		// The HTTP cookies of the login are also kept in the app's persisted cookie store, which
		// must not be empty afterwards.
		assertFalse(new PreferencesCookieStore(RuntimeEnvironment.getApplication()).getCookies().isEmpty());
	}

	@Test
	public void wrongPasswordOrEmptyFieldStaysOnTheLoginScreen() throws Exception {
		server.register("13800000001", "pw");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13800000001", "");
		// An empty password is refused on the device: the message shows at once and no popup
		// window exists yet.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertNull(LoginActivity.getPopupWindow(login));

		type(login, "13800000001", "wrong");
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		// Gives the request with the wrong password time to leave, and the idle then runs anything
		// it posted, so the checks below would see a wrongly started main screen.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next(login));
		assertFalse(login.isFinishing());
		// the server's refusal ends the wait and says so
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		// The popup window exists now, which shows the request was sent, and it is closed again
		// after the refusal.
		assertFalse(LoginActivity.getPopupWindow(login).isShowing());
	}

	@Test
	public void anUnreachableServerShowsTheLoginFailure() throws Exception {
		// the stopped stand-in's port on 127.0.0.1 is closed
		server.stop();
		// The server address property is set to the stopped server's base, so the login request
		// goes to a closed port and fails to connect.
		System.setProperty(AppServer.SERVER_PROPERTY, server.base);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13800000004", "pw");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		// A failed connection shows the same message as a refused password and opens nothing.
		assertNull(next(login));
	}

	@Test
	public void savedLoginLogsInAgainByItself() throws Exception {
		server.register("13800000002", "pw");
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(first, "13800000002", "pw");
		first.findViewById(R.id.login_btn).performClick();
		// The first login saves the session that the next login screen finds.
		waitFor(() -> next(first) != null);

		// the app starts again: the saved login is checked with the server and used
		final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Nothing is typed on this screen: only the saved login can make it open the main screen.
		waitFor(() -> next(again) != null);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void smsCodeButtonCountsDownAndCanBePressedAgain() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13800000003", "");
		final Button code = LoginActivity.getLoginButton(login);
		// Lowers the countdown to two ticks so the wait below ends quickly; the field is public so
		// the test can set it.
		login.countDown = 2;
		code.performClick();
		assertFalse(code.isClickable());
		// The typed phone number is kept in pendingText when the code button is pressed.
		assertEquals("13800000003", login.pendingText);
		waitFor(() -> code.isClickable());
		assertEquals("重新获取", code.getText().toString());
		// Once the countdown ends the button is clickable again, shows its retry text, and the
		// countdown is back at 60 for the next press.
		assertEquals(60, login.countDown);
	}
}
