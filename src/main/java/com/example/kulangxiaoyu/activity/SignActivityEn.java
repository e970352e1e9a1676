/*
 * Sign-up screen that reads account, password and confirmation fields and talks to the server
 * through one HttpUtils created in onCreate. register and login post form bodies whose replies go
 * to RegisterCallback and LoginCallback. Regular expressions check emails and usernames. Static
 * helpers expose the three inputs and the popup to other classes, and let them show the popup or
 * trigger onDestroy.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LoginCallback;
import unnamed.RegisterCallback;
import unnamed.SignEnBackClickListener;
import unnamed.SignEnPopupTouchListener;
import unnamed.SignEnRegisterClickListener;

public class SignActivityEn extends Activity {

	private ImageButton backButton;
	private TextView titleText;
	private Button registerButton;
	private EditText accountInput, passwordInput, confirmInput;
	private HttpUtils http;
	@SuppressWarnings("unused")
	private Gson gson;
	private PopupWindow popup;

	public static EditText getAccountInput(SignActivityEn activity) {
		return activity.accountInput;
	}

	public static EditText getPasswordInput(SignActivityEn activity) {
		return activity.passwordInput;
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.switch_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		accountInput = (EditText) findViewById(R.id.profile_email);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmInput = (EditText) findViewById(R.id.confirm);

		titleText.setText("Sign Up");

		backButton.setOnClickListener(new SignEnBackClickListener(this));

		registerButton.setOnClickListener(new SignEnRegisterClickListener(this));
	}

	public static EditText getConfirmInput(SignActivityEn activity) {
		return activity.confirmInput;
	}

	private void showPopupWindow() {
		// The popup fills the screen, takes focus and is centered over titleText. Its touches go
		// first to SignEnPopupTouchListener.
		View view = View.inflate(getApplicationContext(), R.layout.popup, null);
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popup.setTouchable(true);
		popup.setTouchInterceptor(new SignEnPopupTouchListener(this));
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(titleText, Gravity.CENTER, 0, 0);
	}

	public static void showPopup(SignActivityEn activity) {
		activity.showPopupWindow();
	}

	public static PopupWindow getPopup(SignActivityEn activity) {
		return activity.popup;
	}

	public static void destroy(SignActivityEn activity) {
		activity.onDestroy();
	}

	/**
	 * Returns the versionName reported by the package manager, or an empty string if the lookup
	 * throws.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Needs http, which onCreate creates. The account and password are also handed to
	 * RegisterCallback along with this activity.
	 */
	public void register(final String account, final String password) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("register", "1");
		params.addBodyParameter("useraccount", account);
		params.addBodyParameter("pwd", password);
		http.send(HttpMethod.POST, "https://appserv.sportapp.example/Register", params,
				new RegisterCallback(this, account, password));
	}

	public boolean isEmailValid(String account) {
		final String EMAIL_PATTERN = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(account);
		return matcher.matches();
	}

	public void login(String account, String password) {

		// Posts type "0" and a version string of "Android" followed by the app's versionName. The
		// reply goes to a LoginCallback built from LoginActivity.getInstance(), not from this
		// activity.
		String version = getVersionName();
		RequestParams params = new RequestParams();

		params.addBodyParameter("username", account);
		params.addBodyParameter("password", password);
		params.addBodyParameter("type", "0");
		params.addBodyParameter("version", "Android" + version);

		Log.d("===================", "Android" + version);

		http.send(HttpMethod.POST, "https://appserv.sportapp.example/MemberController/Login", params,
				new LoginCallback(LoginActivity.getInstance(), http));

	}

	/**
	 * Check whether username is valid or not
	 * 
	 * @param username
	 *            The username to be checked
	 * @return true if it is valid and false if not
	 */
	public boolean isUsernameValid(String username) {

		// matches() needs the whole string to fit, and + needs at least one character, so "" and
		// "user-1" fail while "user_1" passes.
		final String USERNAME_PATTERN = "[A-Za-z0-9_]+";
		Pattern pattern = Pattern.compile(USERNAME_PATTERN);
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_en);
		// register and login both use http, so it is created here before the views and their
		// listeners are set up.
		http = new HttpUtils();
		gson = new Gson();
		initViews();
	}

}
