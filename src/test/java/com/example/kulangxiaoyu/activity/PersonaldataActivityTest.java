/*
 * Tests the personal-data screen: editing the nickname, height, weight, birthday, years of play,
 * region and avatar, saving to the test server and reading the values back on reopening. The
 * wheels in the dialogs are moved with pick and choose, which set a row and fire the wheel's
 * select as a finished scroll would. setUp logs in a user with a profile already filled in, and
 * the cookies kept in the field let each test read the saved profile back.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.PersonalSession.login;
import static com.example.kulangxiaoyu.activity.PersonalSession.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.views.AddrePickerView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPaths;
import unnamed.DomesticAddressSource;

@RunWith(RobolectricTestRunner.class)
public class PersonaldataActivityTest extends ServerTestBase {

	/**
	 * The first user's session cookies from setUp, used to read that user's saved profile after a
	 * save.
	 */
	private CookieStore cookies;

	@Before
	public void setUp() throws Exception {
		defaults();
		// the app's picture folder, as the device of a user who has used the app holds it
		new File(AppPaths.imageDir).mkdirs();
		cookies = login(server, "ann");
		// a profile filled in before (the birthday and the years of play are edited, not set)
		RequestParams before = new RequestParams();
		// These values are the starting point: the tests later expect a changed birth year to keep
		// this month and day, and a height drag to start from 170.
		before.addBodyParameter("Birthday", "1990-07-16");
		before.addBodyParameter("Height", "170");
		before.addBodyParameter("Weight", "60");
		before.addBodyParameter("SportAge", "2010");
		CommunitySession.call(server, cookies, "/MemberController/updateUserInfo", before);
	}

	static PersonaldataActivity open(String name) throws Exception {
		PersonaldataActivity activity = Robolectric.buildActivity(PersonaldataActivity.class).setup().get();
		// The screen fills in from the server, so it counts as open once the top name shows the
		// expected value.
		waitFor(() -> name.equals(text(activity, R.id.me_top_name)));
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Scrolls the dialog's wheel to row index, as the wheel reports it, and confirms nothing yet. */
	private static void pick(Dialog dialog, int picker, int index) {
		AddrePickerView view = dialog.findViewById(picker);
		// Sets the row directly, and dispatchSelect then reports it to the listener as the end of
		// a scroll would.
		view.setSelected(index);
		AddrePickerView.dispatchSelect(view);
	}

	/** Opens a row's one-wheel picker, scrolls it to row index and confirms it; the dialog is returned. */
	private static Dialog choose(Activity activity, int row, int wheel, int index, int confirm) {
		activity.findViewById(row).performClick();
		// The row's click opens a dialog, and the latest dialog is the one it opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(dialog, wheel, index);
		dialog.findViewById(confirm).performClick();
		return dialog;
	}

	@Test
	public void editedProfileIsSavedToTheServerAndShownOnReopening() throws Exception {
		PersonaldataActivity activity = open("ann");
		int year = Calendar.getInstance().get(Calendar.YEAR);

		// nickname
		activity.findViewById(R.id.me_top_name).performClick();
		((EditText) activity.findViewById(R.id.activity_myinfo_name)).setText("Ann Lee");
		// Clicking the edit layout commits the typed nickname.
		activity.findViewById(R.id.activity_myinfo_edit_layout).performClick();
		// height: the wheel runs 0 to 299
		choose(activity, R.id.activity_myinfo_height_layout, R.id.picker_value, 182, R.id.btn_confirm);
		assertEquals("182  cm", text(activity, R.id.activity_myinfo_height));
		// birth year: the year wheel runs from 1900
		choose(activity, R.id.activity_myinfo_birthdayLayout, R.id.picker_year, 1985 - 1900, R.id.btn_confirm);
		assertEquals("1985-07-16", text(activity, R.id.activity_myinfo_birthday));
		// years of play: the year started, from 1950
		Dialog started = choose(activity, R.id.activiti_myinfo_sportage_layout, R.id.year_picker, 2015 - 1950,
				R.id.button_confirm);
		// region: province, city, district
		activity.findViewById(R.id.activity_myinfo_address_layout).performClick();
		// The region dialog opens asynchronously, so the wait is for a showing dialog other than
		// the years-of-play one.
		waitFor(() -> ShadowDialog.getLatestDialog() != started && ShadowDialog.getLatestDialog().isShowing());
		Dialog region = ShadowDialog.getLatestDialog();
		pick(region, R.id.picker_province, 3);
		List<String> cities = new ArrayList<String>(
				new DomesticAddressSource(activity).getCities("3").keySet());
		pick(region, R.id.picker_city, cities.indexOf("深圳"));
		pick(region, R.id.picker_district, 2);
		region.findViewById(R.id.btn_confirm).performClick();
		assertEquals("广东 深圳 南山区", text(activity, R.id.activity_myinfo_address));
		// avatar: camera, then the crop screen's picture
		activity.findViewById(R.id.activity_myinfo_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.openCameraBtn).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera result carries no picture of its own; receiving it makes the screen start the
		// crop screen.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The cropped picture comes back as the "data" extra, a 150 by 150 red bitmap here, and
		// becomes the avatar that is uploaded on save.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		activity.findViewById(R.id.btn_save).performClick();
		// Saving is asynchronous; the success toast marks that the server has the profile.
		waitFor(() -> activity.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));

		JsonObject saved = profile(server, cookies);
		assertEquals("Ann Lee", saved.get("UserName").getAsString());
		assertEquals("182", saved.get("Height").getAsString());
		assertEquals("1985-07-16", saved.get("Birthday").getAsString());
		assertEquals("2015", saved.get("SportAge").getAsString());
		assertEquals("广东 深圳 南山区", saved.get("Address").getAsString());
		String icon = saved.get("Icon").getAsString();
		// The uploaded avatar is stored under the server's Upload path, and the returned address
		// is saved as the icon.
		assertTrue(icon, icon.startsWith(server.base + "/Upload/"));

		PersonaldataActivity again = open("Ann Lee");
		assertEquals("182  cm", text(again, R.id.activity_myinfo_height));
		assertEquals("1985-07-16", text(again, R.id.activity_myinfo_birthday));
		// Years of play are shown as the current year minus the saved start year 2015, then the
		// sui string.
		assertEquals((year - 2015) + "  " + again.getString(R.string.sui), text(again, R.id.activity_myinfo_sportage));
		assertEquals("广东 深圳 南山区", text(again, R.id.activity_myinfo_address));
		// The reopened screen keeps the saved avatar address in iconUrl.
		assertEquals(icon, again.iconUrl);
	}

	@Test
	public void aProfileWithNothingSetIsFilledInAndSaved() throws Exception {
		// A new user whose profile has nothing set becomes the session, so the screen opens with
		// empty fields.
		CookieStore bob = login(server, "bob");
		PersonaldataActivity activity = open("bob");
		View status = activity.findViewById(R.id.activity_myinfo_bmi_status);
		// Without a height and weight there is no BMI, so the status word is hidden.
		assertEquals(View.GONE, status.getVisibility());
		// no birthday yet: the picker opens at the default birth date
		activity.findViewById(R.id.activity_myinfo_birthdayLayout).performClick();
		// Confirming the birthday picker without moving it saves the default date it opened at.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("1990-07-16", text(activity, R.id.activity_myinfo_birthday));
		choose(activity, R.id.activity_myinfo_height_layout, R.id.picker_value, 180, R.id.btn_confirm);
		choose(activity, R.id.activity_myinfo_weight_layout, R.id.picker_value, 81, R.id.btn_confirm);
		// 81 kg at 1.80 m gives 81 / 3.24 = 25.0, and with a BMI the status word shows.
		assertEquals("25.0", text(activity, R.id.activity_myinfo_bmi_text));
		assertEquals(View.VISIBLE, status.getVisibility());
		choose(activity, R.id.activiti_myinfo_sportage_layout, R.id.year_picker, 2015 - 1950, R.id.button_confirm);

		activity.findViewById(R.id.btn_save).performClick();
		waitFor(() -> activity.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
		JsonObject saved = profile(server, bob);
		assertEquals("1990-07-16", saved.get("Birthday").getAsString());
		assertEquals("2015", saved.get("SportAge").getAsString());
	}

	private static void touch(View view, int action, float y) {
		// The touch is at x 100 inside the 300 px wide wheel; only y changes between events.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	@Test
	public void aDragJustPastHalfARowMovesTheWheelOneRow() throws Exception {
		PersonaldataActivity activity = open("ann");
		activity.findViewById(R.id.activity_myinfo_height_layout).performClick();
		Dialog height = ShadowDialog.getLatestDialog();
		AddrePickerView wheel = height.findViewById(R.id.picker_value);
		// 600 px high: rows 60 px apart
		wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 300, 600);
		// The finger goes down at 100 and ends at 162, a drag of 62 px downward; the two moves let
		// the wheel track the motion before the finger lifts.
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, 161);
		touch(wheel, MotionEvent.ACTION_MOVE, 162);
		touch(wheel, MotionEvent.ACTION_UP, 162);
		// The wheel settles on a row with a scroll task of its own, and null means it has stopped.
		waitFor(() -> AddrePickerView.getScrollTask(wheel) == null);
		height.findViewById(R.id.btn_confirm).performClick();
		// The height started at 170 from setUp, and the downward drag moved the wheel to 169.
		assertEquals("169  cm", text(activity, R.id.activity_myinfo_height));
	}

	/** The wheels draw their rows white: the dialog's panel under them must be dark. */
	private static void assertDarkPanel(Dialog dialog) {
		View panel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The panel is the first child of the dialog's content, and the check is that its fill
		// colour's luminance is below half.
		assertTrue(Color.luminance(((GradientDrawable) panel.getBackground()).getColor().getDefaultColor()) < 0.5f);
	}

	@Test
	public void thePagesWhiteTextsCanBeRead() throws Exception {
		PersonaldataActivity activity = open("ann");
		// the default theme gives the BMI status word no badge of its own: the layout's shows
		View status = activity.findViewById(R.id.activity_myinfo_bmi_status);
		// This user has a height and weight from setUp, so the status word shows, and it must have
		// a background behind its text.
		assertEquals(View.VISIBLE, status.getVisibility());
		assertNotNull(status.getBackground());
		activity.findViewById(R.id.activity_myinfo_height_layout).performClick();
		Dialog height = ShadowDialog.getLatestDialog();
		assertDarkPanel(height);
		activity.findViewById(R.id.activity_myinfo_address_layout).performClick();
		// The region dialog opens asynchronously, so the wait is for a dialog other than the
		// height one.
		waitFor(() -> ShadowDialog.getLatestDialog() != height);
		assertDarkPanel(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anEmptyNicknameIsRefusedWithTheCodesMessage() throws Exception {
		PersonaldataActivity activity = open("ann");
		activity.findViewById(R.id.me_top_name).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_myinfo_edit_layout).getVisibility());
		((EditText) activity.findViewById(R.id.activity_myinfo_name)).setText("");
		// Committing an empty name shows the error toast and leaves the old name in place.
		activity.findViewById(R.id.activity_myinfo_edit_layout).performClick();
		assertEquals(activity.getString(R.string.shurunichneg), ShadowToast.getTextOfLatestToast());
		assertEquals("ann", text(activity, R.id.me_top_name));
	}
}
