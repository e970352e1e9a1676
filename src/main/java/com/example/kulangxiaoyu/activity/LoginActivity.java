/*
 * Logs the user in and keeps the login for next time. onCreate stores the application and this
 * activity in static fields, sets up one HttpUtils with a cookie store kept in preferences, and
 * registers the SMS event handler. The static accessors expose this activity's views and fields to
 * the helper classes: the callbacks, the countdown handler and the timer task. When an account is
 * saved, a session check starts, and its callback may call autoLogin. login shows a blocking popup
 * and posts the credentials, and LoginCallback gets the same HttpUtils; onDestroy stops the
 * countdown timer.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.util.Timer;
import java.util.TimerTask;

import cn.smssdk.SMSSDK;
import unnamed.CountdownHandler;
import unnamed.CountdownTask;
import unnamed.LoginCallback;
import unnamed.PrefUtils;
import unnamed.RefreshDateCallback;
import unnamed.SendCodeClickListener;
import unnamed.SmsEventHandler;

/**
 * Login screen. With a saved login it checks the session with the server and logs in again by
 * itself (RefreshDateCallback → autoLogin); otherwise the user logs in with account and
 * password, asks for an SMS code, or goes on to sign up.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/** Seconds left before the SMS code can be asked for again. */
	public int countDown = 60;
	/**
	 * Built with this activity so the countdown can reach its views; CountdownTask ticks into it.
	 */
	public Handler handler = new CountdownHandler(this);
	/** The phone number that the last SMS code was sent to. */
	public String pendingText;

	/**
	 * Static so the helper classes can reach them without a reference; instance is replaced on
	 * every onCreate and is never cleared in this class.
	 */
	private static MyApplication app;
	private static LoginActivity instance;

	private EditText accountInput, passwordInput, codeInput;
	private Button codeButton;
	private PopupWindow popupWindow;
	private Timer timer;
	private TimerTask countDownTask;
	private HttpUtils http;

	public static MyApplication getApp() {
		return app;
	}

	public static LoginActivity getInstance() {
		return instance;
	}

	/**
	 * Despite its name this returns the SMS code button, the one the countdown updates.
	 */
	public static Button getLoginButton(LoginActivity activity) {
		return activity.codeButton;
	}

	public static TimerTask getCountDownTask(LoginActivity activity) {
		return activity.countDownTask;
	}

	public static PopupWindow getPopupWindow(LoginActivity activity) {
		return activity.popupWindow;
	}

	public static void setCodeText(LoginActivity activity, String text) {
		activity.codeInput.setText(text);
	}

	public static void setPhone(LoginActivity activity, String phone) {
		activity.accountInput.setText(phone);
	}

	public static void goToMain(LoginActivity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	/** Logs in with the account and password saved by the last login. */
	public static void autoLogin(LoginActivity activity) {
		// Empty strings are the fallback when nothing was saved; onCreate only starts the session
		// check when the saved account is not empty.
		activity.login(PrefUtils.getString(activity, "account", ""),
				PrefUtils.getString(activity, "password", ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		app = (MyApplication) getApplication();
		instance = this;
		http = new HttpUtils();
		// The cookie store is kept in preferences, so cookies from an earlier run are sent with
		// the session check.
		http.configCookieStore(new PreferencesCookieStore(this));
		SMSSDK.registerEventHandler(new SmsEventHandler(this));

		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		codeInput = (EditText) findViewById(R.id.login_code);
		codeButton = (Button) findViewById(R.id.login_code_btn);
		codeButton.setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);

		if (!TextUtils.isEmpty(PrefUtils.getString(this, "account", ""))) {
			http.send(HttpMethod.GET, "https://api.example/MemberController/checkLogin",
					new RefreshDateCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String account = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString();
			// The account is trimmed before the test, so an account of only spaces counts as
			// empty; the password is taken as typed.
			if (account.length() == 0 || password.length() == 0) {
				Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			// Saved before the request, so the values stay stored even when the login then fails.
			PrefUtils.putString(this, "account", account);
			PrefUtils.putString(this, "password", password);
			login(account, password);
			break;
		case R.id.login_code_btn:
			// the number as it stands now: setPhone replaces the field's text
			new SendCodeClickListener(this, accountInput.getText()).onClick(v);
			break;
		case R.id.login_register:
			startActivity(new Intent(this, SignActivityEn.class));
			break;
		default:
			break;
		}
	}

	/** Starts the SMS code countdown: CountdownTask ticks once a second into CountdownHandler. */
	public void startCountDown() {
		// One timer is reused across countdowns; each call schedules a new task on it that starts
		// at once and repeats every 1000 ms.
		if (timer == null) {
			timer = new Timer();
		}
		// Kept in a field so getCountDownTask can hand the current task to the helper classes.
		countDownTask = new CountdownTask(this);
		timer.schedule(countDownTask, 0, 1000);
	}

	private void login(String account, String password) {
		View view = View.inflate(getApplicationContext(), R.layout.popup, null);
		// Full screen and focusable, so the popup covers the screen while the request runs;
		// getPopupWindow exposes it to the helper classes.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		RequestParams params = new RequestParams();
		params.addBodyParameter("username", account);
		params.addBodyParameter("password", password);
		params.addBodyParameter("type", "0");
		// The version field is the word Android followed by the package's version name, or just
		// Android when the lookup fails and getVersionName returns the empty string.
		params.addBodyParameter("version", "Android" + getVersionName());
		http.send(HttpMethod.POST, "https://appserv.sportapp.example/MemberController/Login", params,
				new LoginCallback(this, http));
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled only here, which stops any countdown still ticking once the
		// screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}
