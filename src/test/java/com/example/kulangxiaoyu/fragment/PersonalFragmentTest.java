/*
 * Tests the personal tab of MainActivity. A user's name, signature, sex and avatar are set on the
 * server, and two days of sport summaries are written as local files. The tab must then show the
 * profile, download the avatar and add up the week's totals. day writes each summary in the JSON
 * form the sport page keeps, one file per date under AppPaths.mainDir.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.PersonalSession.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.lidroid.xutils.http.RequestParams;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPaths;
import unnamed.CookieHolder;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends ServerTestBase {

	@Before
	public void setUp() throws Exception {
		defaults();
	}

	/** A day's summary as the sport page keeps it: calories, minutes, and six stroke counts. */
	private static void day(long millis, int calories, int minutes, int strokes) {
		// SimpleDateFormat uses the default time zone, so the date is the local calendar day of
		// millis.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
		// QuantityTotal is 6 × strokes because six stroke types each get strokes and EmptyTimes is
		// 0. The minutes go into SportDuration.
		String json = "{\"date\":\"" + date + "\",\"data\":{\"SportDate\":\"" + date + "\",\"SportDuration\":\""
				+ minutes + "\",\"CarolineTotal\":\"" + calories + "\",\"MaxSpeed\":\"150\",\"QuantityTotal\":\""
				+ 6 * strokes + "\",\"SmashSpeed\":\"150\",\"SportTypeAmount\":{\"HighFarTimes\":\""
				+ strokes + "\",\"SmashTimes\":\"" + strokes + "\",\"DriveTimes\":\"" + strokes
				+ "\",\"CutTimes\":\"" + strokes + "\",\"PickTimes\":\"" + strokes + "\",\"ParryTimes\":\""
				+ strokes + "\",\"EmptyTimes\":\"0\"}}}";
		// The file name is the date followed by the fixed suffix, in AppPaths.mainDir.
		CookieHolder.writeText(json, AppPaths.mainDir + date + "main.zalriro");
	}

	@Test
	public void showsTheUsersProfileFromTheServerAndTheSportSummary() throws Exception {
		CookieStore cookies = login(server, "ann");
		RequestParams profile = new RequestParams();
		profile.addBodyParameter("UserName", "Ann");
		profile.addBodyParameter("Signature", "Smash!");
		// Sex "0" is what the female icon is checked against below.
		profile.addBodyParameter("Sex", "0");
		call(server, cookies, "/MemberController/updateUserInfo", profile);
		File picture = File.createTempFile("avatar", ".png");
		// A 40×40 blank PNG is enough for the upload.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
		RequestParams avatar = new RequestParams();
		avatar.addBodyParameter("userfile", picture);
		call(server, cookies, "/MemberController/do_upload", avatar);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		long now = System.currentTimeMillis();
		// The summaries are written before the personal tab is opened, so the tab reads them when
		// it loads.
		day(now, 120, 30, 2);
		day(now - 24 * 3600 * 1000L, 80, 90, 5);
		// Deleting the local avatar means a non-empty file found later must have been downloaded
		// from the server.
		new File(AppPaths.avatarPath).delete();
		main.findViewById(R.id.radioButton3).performClick();
		// Idling the main looper runs the fragment transaction started by the tab click.
		shadowOf(Looper.getMainLooper()).idle();
		PersonalFragment page = null;
		// If several PersonalFragment instances are attached, the last one in the manager's list
		// is kept.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonalFragment) {
				page = (PersonalFragment) f;
			}
		}
		assertNotNull(page);
		View view = page.getView();

		TextView name = view.findViewById(R.id.p_username_text);
		waitFor(() -> "Ann".equals(name.getText().toString()));
		assertEquals("Smash!", ((TextView) view.findViewById(R.id.p_subtitle_text)).getText().toString());
		ImageView sex = view.findViewById(R.id.iv_sex);
		assertEquals(R.mipmap.female, shadowOf(sex.getDrawable()).getCreatedFromResId());
		// the avatar comes down from the server
		waitFor(() -> new File(AppPaths.avatarPath).length() > 0);

		// this week's page: 2 h, 200 calories, 6 x (2 + 5) strokes
		View week = ((ViewPager) view.findViewById(R.id.activity_main_view_pager)).getChildAt(0);
		// 30 + 90 minutes is 120 minutes, or 2.0h; 120 + 80 is 200 calories; 6 × 2 + 6 × 5 is 42
		// strokes.
		assertEquals("2.0h", ((TextView) week.findViewById(R.id.p_duration)).getText().toString());
		assertEquals("200.0Cal", ((TextView) week.findViewById(R.id.p_calories)).getText().toString());
		assertEquals("42" + main.getString(R.string.time), ((TextView) week.findViewById(R.id.p_times)).getText().toString());
	}
}
