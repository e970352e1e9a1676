/*
 * Tests the rankings tab of MainActivity against the test server. setUp uploads daily totals for
 * three users on chosen days back. The tests open the tab from the bottom bar and read the boards
 * of AthleticsAdapter as RecyclerView rows; its third, second and first views hold today, the
 * seven days and all time. Beyond the order and the user's own place, they drive the tab strip,
 * the speed/smash switch, a pull to refresh, an accelerometer shake that opens a share, and likes
 * that count once per user.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.CommunitySession.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.zalriro.cq.adapter.AthleticsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** A tall screen, so that each board shows its three rows at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AthleticsFragmentTest extends ServerTestBase {
	/**
	 * Set in setUp for every test; each record is uploaded through the matching user's own
	 * session.
	 */
	private User ann, bob, me;

	@Before
	public void setUp() throws Exception {
		defaults();
		// Today by speed: ann 300, me 280, bob 250; by smashes: bob 50, me 30, ann 10. Bob's 320
		// three days ago leads the seven days; ann's 330 twenty days ago leads all time.
		ann = CommunitySession.login(server, "ann");
		bob = CommunitySession.login(server, "bob");
		me = CommunitySession.loginApp(server, "me");
		record(ann, 0, 300, 10);
		record(ann, 20, 330, 1);
		record(bob, 0, 250, 50);
		record(bob, 3, 320, 5);
		record(me, 0, 280, 30);
	}

	/** The day's record of user daysAgo days back, as the sport page uploads it. */
	private void record(User user, int daysAgo, int maxSpeed, int smashes) throws Exception {
		// LocalDate.now uses the JVM clock and default zone. toString gives the ISO yyyy-MM-dd
		// form, used for both date and SportDate.
		String date = LocalDate.now().minusDays(daysAgo).toString();
		// QuantityTotal is smashes + 20 because HighFarTimes is fixed at 20 and every other stroke
		// count is 0; 30 smashes give 50. SmashSpeed repeats maxSpeed.
		call(server, user, "/SportController/addSportRecordDailyTotal", params("DailyTotal", "[{\"date\":\"" + date
				+ "\",\"data\":{\"SportDate\":\"" + date + "\",\"SportDuration\":\"600\",\"CarolineTotal\":\"90\","
				+ "\"MaxSpeed\":\"" + maxSpeed + "\",\"QuantityTotal\":\"" + (smashes + 20) + "\",\"SmashSpeed\":\""
				+ maxSpeed + "\",\"SportTypeAmount\":{\"HighFarTimes\":\"20\",\"SmashTimes\":\"" + smashes
				+ "\",\"DriveTimes\":\"0\",\"CutTimes\":\"0\",\"PickTimes\":\"0\",\"ParryTimes\":\"0\","
				+ "\"EmptyTimes\":\"0\"}}}]"));
	}

	/** The main screen on its rankings tab, as the bottom bar opens it. */
	private AthleticsFragment openRankings(MainActivity activity) throws Exception {
		// The fragment is swapped in after the click, so the wait needs both the new instance and
		// its view.
		activity.findViewById(R.id.radioButton1).performClick();
		waitFor(() -> activity.currentFragment instanceof AthleticsFragment
				&& activity.currentFragment.getView() != null);
		return (AthleticsFragment) activity.currentFragment;
	}

	/** The names in the board's rows as shown, once its list has them all laid out. */
	private static boolean shows(RecyclerView list, String... names) {
		// The row count must match exactly, so a board still holding a list of another size reads
		// as not ready and waitFor polls again.
		if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() != names.length) {
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			// findViewHolderForAdapterPosition returns null for a row that is not laid out. That
			// makes the check fail, which is why the tall-screen qualifier is set.
			RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
			if (row == null || !names[i].equals(((TextView) row.itemView.findViewById(R.id.name)).getText().toString())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A pull down the list in refresh, as a finger does it on the window (the layouts around it see
	 * it first). The layout tells its listener when its spinner's animation has ended; Robolectric
	 * draws no frames, so that last step is taken here.
	 */
	public static void pull(SwipeRefreshLayout refresh) throws Exception {
		// Events go to the root view so every parent of the layout sees them first, as with a real
		// touch.
		View window = refresh.getRootView();
		int[] at = new int[2];
		refresh.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// The finger goes down 100 px in from the layout's left and 10 px below its top, in window
		// coordinates.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 10, 0));
		// Thirty moves 20 px apart (y = 30 to 610) drag the finger 600 px down, each event y ms
		// after the down.
		for (int y = 30; y <= 610; y += 20) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + y, 0));
		}
		// The finger is released at the last move's point. isRefreshing then shows the drag was
		// long enough to start a refresh.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 610, 0));
		assertTrue(refresh.isRefreshing());
		// A change to the field's name in the support library makes this throw
		// NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
	}

	@Test
	public void eachBoardListsTheUsersInTheOrderOfTheirRecordsWithTheUsersPlace() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AthleticsFragment fragment = openRankings(activity);
		ViewPager pager = fragment.getView().findViewById(R.id.athletics_pager);
		AthleticsAdapter boards = (AthleticsAdapter) pager.getAdapter();

		// Position 0, today, by top speed (the board's views are the adapter's third* ones).
		waitFor(() -> shows(AthleticsAdapter.getThirdList(boards), "ann", "me", "bob"));
		// Today by speed is ann 300, me 280, bob 250, so the user's place is 2 and the primary
		// value is the user's own 280.
		assertEquals("2", AthleticsAdapter.getThirdRank(boards).getText().toString());
		assertEquals("280", AthleticsAdapter.getThirdPrimary(boards).getText().toString());
		// The best-name header shows the current board's leader.
		waitFor(() -> "ann".equals(((TextView) fragment.getView().findViewById(R.id.athletics_best_name)).getText()
				.toString()));

		// Pages on: the tab strip's second tab shows the seven days, the third all time.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.athletics_tabs)).getChildAt(0);
		// The strip's first child holds the tabs, and child 1 is the seven-day tab.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Seven days: bob's 320 from three days ago leads, ann's 330 from twenty days ago is out,
		// and the user's 280 comes third.
		waitFor(() -> shows(AthleticsAdapter.getSecondList(boards), "bob", "ann", "me"));
		assertEquals("3", AthleticsAdapter.getSecondRank(boards).getText().toString());
		assertEquals("bob", ((TextView) fragment.getView().findViewById(R.id.athletics_best_name)).getText().toString());
		tabs.getChildAt(2).performClick();
		// All time: ann's 330 leads, then bob's 320, then 280.
		waitFor(() -> shows(AthleticsAdapter.getFirstList(boards), "ann", "bob", "me"));

		// By smashes every board is fetched again in the new order.
		fragment.getView().findViewById(R.id.athletics_type_smash).performClick();
		// Today by smashes is bob 50, me 30, ann 10. All time gives the same order whether days
		// are summed (55, 30, 11) or the best day is taken.
		waitFor(() -> shows(AthleticsAdapter.getThirdList(boards), "bob", "me", "ann"));
		waitFor(() -> shows(AthleticsAdapter.getFirstList(boards), "bob", "me", "ann"));
		// The primary value is now the user's own 30 smashes.
		assertEquals("30", AthleticsAdapter.getThirdPrimary(boards).getText().toString());

		// Refreshes: after a new record, a pull on today's board brings it in.
		record(me, 0, 280, 99);
		tabs.getChildAt(0).performClick();
		// The refresh layout is two levels above today's list.
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) AthleticsAdapter.getThirdList(boards).getParent().getParent();
		pull(refresh);
		waitFor(() -> shows(AthleticsAdapter.getThirdList(boards), "me", "bob", "ann"));
		// The user leads today's smash board, so the place shown is 1.
		assertEquals("1", AthleticsAdapter.getThirdRank(boards).getText().toString());
		// The spinner stopping shows that the fragment ends the refresh once the new data has
		// arrived.
		waitFor(() -> !refresh.isRefreshing());
	}

	@Test
	public void aShakeOnTheRankingsPageOpensItsShare() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// Robolectric has no sensors unless added, so the accelerometer must exist before the
		// activity is built and registers its listener.
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AthleticsFragment fragment = openRankings(activity);
		ViewPager pager = fragment.getView().findViewById(R.id.athletics_pager);
		waitFor(() -> shows(AthleticsAdapter.getThirdList((AthleticsAdapter) pager.getAdapter()), "ann", "me", "bob"));

		// Two readings of the accelerometer 100 ms apart, the second far from the first: a shake.
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Timestamps are in nanoseconds: 1,000,000,000 and 1,100,000,000 are 100 ms apart.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, 9.8f })
				.setTimestamp(1000000000L).build());
		// x jumps by 30 and z flips from 9.8 to -9.8 between the two readings.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30f, 0f, -9.8f })
				.setTimestamp(1100000000L).build());

		// Exactly one share recorded on OnekeyShare means the two readings set off one share.
		assertEquals(1, OnekeyShare.shown.size());
		assertSame(pager, OnekeyShare.last.viewToShare);
		// The share text is formatted with today's label and the user's place 2 on today's speed
		// board.
		assertEquals(activity.getString(R.string.rank_share_text, activity.getString(R.string.rank_today), "2"),
				OnekeyShare.last.text);
	}

	@Test
	public void aLikeCountsOnceFromEachUser() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AthleticsFragment fragment = openRankings(activity);
		AthleticsAdapter boards = (AthleticsAdapter) ((ViewPager) fragment.getView()
				.findViewById(R.id.athletics_pager)).getAdapter();
		waitFor(() -> shows(AthleticsAdapter.getThirdList(boards), "ann", "me", "bob"));
		// Row 0 of today's speed board is ann, whose like count starts at 0.
		TextView annLikes = AthleticsAdapter.getThirdList(boards).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like);
		assertEquals("0", annLikes.getText().toString());

		annLikes.performClick();
		// The count changes only after the server's reply, hence the wait.
		waitFor(() -> "1".equals(annLikes.getText().toString()));
		// A second like from the same user is refused: the count stays and the user is told.
		annLikes.performClick();
		waitFor(() -> activity.getString(R.string.like_refused).equals(ShadowToast.getTextOfLatestToast()));
		// The refused like leaves the shown count at 1.
		assertEquals("1", annLikes.getText().toString());
	}
}
