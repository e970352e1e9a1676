/*
 * Tests a user's home page as seen by another logged-in user: a user's two daily totals are sent
 * to the server, and the page must show their combined figures and the level that the best speed
 * gives.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.params;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHomePageTest extends ServerTestBase {

	private static String text(MyHomePage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void homePageShowsTheUsersTotalsAndSmashLevel() throws Exception {
		User ann = login(server, "ann");
		// The first user's two days of totals are posted under that user's session, before a
		// second user becomes the app's session.
		call(server, ann, "/SportController/addSportRecordDailyTotal", params("DailyTotal",
				"[{\"date\":\"2026-12-01\",\"data\":{\"MaxSpeed\":\"150\",\"SportDuration\":\"40\",\"CarolineTotal\":\"300\","
						+ "\"SportTypeAmount\":{\"SmashTimes\":\"20\",\"HighFarTimes\":\"30\"}}},"
						+ "{\"date\":\"2026-12-02\",\"data\":{\"MaxSpeed\":\"195\",\"SportDuration\":\"20\",\"CarolineTotal\":\"100\","
						+ "\"SportTypeAmount\":{\"SmashTimes\":\"5\",\"DriveTimes\":\"10\"}}}]"));
		loginApp(server, "bob");

		Intent intent = new Intent().putExtra("UserID", ann.id);
		final MyHomePage page = Robolectric.buildActivity(MyHomePage.class, intent).setup().get();
		// The page loads over the network, so the test waits until the name is filled in.
		waitFor(() -> text(page, R.id.tv_name).length() > 0);
		assertEquals("ann", text(page, R.id.tv_name));
		assertEquals("ID:" + ann.id, text(page, R.id.tv_id));
		// The best speed is the higher of the two days, 195, not the sum.
		assertEquals("195", text(page, R.id.user_value_speed));
		// 25 is the smashes of both days, 20 + 5.
		assertEquals("25", text(page, R.id.user_value_explosive));
		// 65 is every stroke of both days: 20 + 30 + 5 + 10.
		assertEquals("65", text(page, R.id.user_value_response));
		// Durations 40 + 20 = 60, and below the calories 300 + 100 = 400.
		assertEquals("60", text(page, R.id.user_value_endurance));
		assertEquals("400", text(page, R.id.tv_cal_value));
		// a best speed of 195 is level 5 (190 to 209): SSS
		assertEquals(5, ((SeekBar) page.findViewById(R.id.levelseekbar)).getProgress());
		assertEquals(page.getString(R.string.level_sss), text(page, R.id.tv_level));
	}
}
