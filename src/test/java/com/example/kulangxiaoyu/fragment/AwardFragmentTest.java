/*
 * Tests the awards fragment against the test server. setUp adds two banners, two prizes and two
 * tasks, then uploads one day of 120 smashes so that the user holds 80 points. The tests read the
 * points, the task list and the prize grid, tap a banner into WebActivity, and exchange a prize
 * through ExchangeDialog. They also show that too few points or a cancel change nothing, and check
 * the toasts for a refused request and an unreachable server. serverPoints asks the server
 * directly, so the points shown can be compared with the points stored.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.CommunitySession.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.activity.WebActivity;
import com.google.gson.JsonParser;

import org.apache.http.impl.client.BasicCookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.AppServer;
import unnamed.CookieHolder;
import unnamed.ExchangeDialog;

@RunWith(RobolectricTestRunner.class)
public class AwardFragmentTest extends ServerTestBase {
	private User me;

	@Before
	public void setUp() throws Exception {
		// The caption and the url extra checked later come from this banner's second and third
		// arguments.
		server.addBanner("", "Spring cup", "http://www.sportapp.example/cup");
		server.addBanner("", "New grips", "http://www.sportapp.example/grips");
		// As the grid shows it: the grip costs 50 with 2 in stock, and the racket costs 500.
		server.addPrize("Grip", "", 50, 2);
		server.addPrize("Racket", "", 500, 1);
		// The smash task shows +80 once done; the Days task's progress counts days played against
		// 3.
		server.addTask("Smash 100 times", "SmashTimes", 100, 80);
		server.addTask("Play on 3 days", "Days", 3, 100);
		// One day of 120 smashes: the first task is done, 80 sweat drops.
		me = CommunitySession.loginApp(server, "me");
		// 120 smashes pass the 100 target, so the first task is done and the user has 80 points.
		// One day played gives the Days task 1/3.
		SportSession.today(server, me, 200, 600, 90, 120);
	}

	private static AwardFragment show() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AwardFragment fragment = new AwardFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String points(AwardFragment fragment) {
		return text(fragment.getView(), R.id.award_points);
	}

	/** The prize cell at position, as the grid shows it. */
	private static View prize(AwardFragment fragment, int position) {
		GridView grid = fragment.getView().findViewById(R.id.award_prizes);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The user's points as the server counts them. */
	private String serverPoints() throws Exception {
		// getTaskList's reply carries the Points total; it is called with the user's own session.
		return JsonParser.parseString(call(server, me, "/TaskController/getTaskList", params()))
				.getAsJsonObject().get("Points").getAsString();
	}

	@Test
	public void theAwardsShowThePrizesAndTheTasks() throws Exception {
		AwardFragment fragment = show();
		waitFor(() -> "80".equals(points(fragment)));
		ListView tasks = fragment.getView().findViewById(R.id.award_tasks);
		View smash = tasks.getAdapter().getView(0, null, tasks);
		// Task progress is not capped: 120 against 100 shows as 120/100.
		assertEquals("Smash 100 times 120/100 +80 Done", text(smash, R.id.task_title) + " "
				+ text(smash, R.id.task_progress) + " " + text(smash, R.id.task_points) + " " + text(smash, R.id.task_done));
		View days = tasks.getAdapter().getView(1, null, tasks);
		assertEquals("1/3 Open", text(days, R.id.task_progress) + " " + text(days, R.id.task_done));

		waitFor(() -> ((GridView) fragment.getView().findViewById(R.id.award_prizes)).getAdapter().getCount() == 2);
		assertEquals("Grip 50 sweat drops 2 left", text(prize(fragment, 0), R.id.prize_name) + " "
				+ text(prize(fragment, 0), R.id.prize_points) + " " + text(prize(fragment, 0), R.id.prize_stock));
		assertEquals("Racket", text(prize(fragment, 1), R.id.prize_name));

		// The banner: its caption follows the banner shown; a tap opens the banner's page.
		waitFor(() -> "Spring cup  1/2".equals(text(fragment.getView(), R.id.award_banner_title)));
		Gallery banner = fragment.getView().findViewById(R.id.award_banner);
		// The tap goes to the image inside the gallery's selected item.
		banner.getSelectedView().findViewById(R.id.pager_image).performClick();
		Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.sportapp.example/cup", page.getStringExtra("url"));
	}

	@Test
	public void anExchangeGoesThroughItsDialog() throws Exception {
		AwardFragment fragment = show();
		waitFor(() -> "80".equals(points(fragment)));
		waitFor(() -> ((GridView) fragment.getView().findViewById(R.id.award_prizes)).getAdapter().getCount() == 2);

		// The grip costs 50 and the user has 80, so the exchange dialog opens.
		prize(fragment, 0).findViewById(R.id.prize_exchange).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExchangeDialog);
		// The title carries the user's current 80 points.
		assertEquals("还剩80汗滴  确定兑换", text(dialog.getWindow().getDecorView(), R.id.text_exchange_title));
		assertEquals("Grip", text(dialog.getWindow().getDecorView(), R.id.text_price));
		assertEquals("50 sweat drops", text(dialog.getWindow().getDecorView(), R.id.text_points));
		// A second tap on confirm before the dialog is gone does not exchange twice.
		View confirm = dialog.findViewById(R.id.button_exchange_confirm);
		confirm.performClick();
		// The second tap comes right after the first, before any reply from the server.
		confirm.performClick();
		assertFalse(dialog.isShowing());

		// 80 - 50 leaves 30 points, and the grip's stock goes from 2 to 1.
		waitFor(() -> "30".equals(points(fragment)));
		waitFor(() -> "1 left".equals(text(prize(fragment, 0), R.id.prize_stock)));
		assertEquals(fragment.getString(R.string.award_exchanged), ShadowToast.getTextOfLatestToast());
		// The server stores 30 too, so the exchange was made only once.
		assertEquals("30", serverPoints());
	}

	@Test
	public void tooFewPointsOrACancelExchangeNothing() throws Exception {
		AwardFragment fragment = show();
		waitFor(() -> "80".equals(points(fragment)));
		waitFor(() -> ((GridView) fragment.getView().findViewById(R.id.award_prizes)).getAdapter().getCount() == 2);

		// The racket costs 500: no dialog, the user is told.
		prize(fragment, 1).findViewById(R.id.prize_exchange).performClick();
		// Robolectric resets its dialog record for each test, so null means no dialog opened at
		// all.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(fragment.getString(R.string.award_not_enough), ShadowToast.getTextOfLatestToast());

		prize(fragment, 0).findViewById(R.id.prize_exchange).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_exchange_cancel).performClick();
		assertFalse(dialog.isShowing());
		// One second of looper time lets any request that was started run before the server is
		// asked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("80", serverPoints());
	}

	@Test
	public void theAwardsSayWhenTheServerRefusesOrCannotBeReached() throws Exception {
		// Not logged in: the server refuses (what 0).
		CookieHolder.cookieStore = new BasicCookieStore();
		show();
		waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));

		// No server: the connection fails (what -1).
		server.stop();
		// Clearing the toasts keeps the refusal toast from the first case from matching the second
		// wait.
		ShadowToast.reset();
		show();
		waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		// A new server is started and stored in the field, so the field again points to a running
		// server after the test.
		server = AppServer.start();
	}
}
