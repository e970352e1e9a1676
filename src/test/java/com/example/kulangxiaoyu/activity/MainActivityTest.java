/*
 * Tests of the main screen: the bottom tabs, the racket scan list and connection, the share panel,
 * the back-key exit and what happens without a racket. Rackets are FakeRacket objects that
 * advertise, send swings and drop the link; the activity is built by SportSession.start, and tab
 * and page checks read the fragment manager and the page container. Connecting and syncing are
 * asynchronous, so the tests wait on the connected flag or on the figures shown.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.fragment.AthleticsFragment;
import com.example.kulangxiaoyu.fragment.PersonalFragment;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.example.kulangxiaoyu.fragment.TrainingFragmentNew;
import com.zalriro.cq.fragment.QuanziFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

	/**
	 * The advertised name of the rackets the app lists; the scan list and the title both show it.
	 */
	private static final String RACKET = "KU Racket 01";

	@Before
	public void setUp() throws Exception {
		defaults();
	}

	/** The page in front: the last visible child of the page container. */
	private static View pageInFront(MainActivity activity) {
		ViewGroup pages = activity.findViewById(R.id.fragmentPager2);
		// Scans from the last child because later children are drawn over earlier ones, so the
		// last visible one is the one in front.
		for (int i = pages.getChildCount() - 1; i >= 0; i--) {
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
				return pages.getChildAt(i);
			}
		}
		return null;
	}

	private static void assertTabShows(MainActivity activity, int tab, Class<? extends Fragment> page) {
		activity.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = null;
		// Keeps the last fragment of the wanted class, so the latest instance is chosen if there
		// is more than one.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				shown = f;
			}
		}
		assertNotNull(page.getSimpleName(), shown);
		assertTrue(shown.isResumed());
		assertSame(page.getSimpleName(), shown.getView(), pageInFront(activity));
		// The pages behind it stay in the container: the page in front hides them.
		Drawable background = shown.getView().getBackground();
		// Hidden pages stay in the container, so the page in front must have a fully opaque
		// background or those behind would show through.
		assertTrue(page.getSimpleName(), background != null && background.getOpacity() == PixelFormat.OPAQUE);
	}

	@Test
	public void eachBottomTabShowsItsPage() {
		MainActivity activity = start();
		assertTrue(activity.currentFragment instanceof SportFragment);
		assertTabShows(activity, R.id.radioButton5, QuanziFragment.class);
		assertTabShows(activity, R.id.radioButton1, AthleticsFragment.class);
		assertTabShows(activity, R.id.radioButton4, TrainingFragmentNew.class);
		assertTabShows(activity, R.id.radioButton3, PersonalFragment.class);
		assertTabShows(activity, R.id.radioButton2, SportFragment.class);
		assertTabShows(activity, R.id.radioButton5, QuanziFragment.class);
		// Two minutes after the community page was shown, it asks for a calibration on its next
		// showing: without a workout helper the page still shows.
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		assertTabShows(activity, R.id.radioButton2, SportFragment.class);
		assertTabShows(activity, R.id.radioButton5, QuanziFragment.class);
	}

	/** Scans from the circle button, picks the racket in the list and connects to it. */
	private static MainActivity scanAndConnect(MainActivity activity, FakeRacket racket) throws Exception {
		activity.findViewById(R.id.circleButton).performClick();
		// The racket advertises at a signal strength of -50 dBm after the scan has begun; the idle
		// delivers the result to the list.
		racket.advertise(-50);
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow list = MainActivity.getUpdatePopup(activity);
		assertTrue(list.isShowing());
		ListView devices = list.getContentView().findViewById(R.id.lv_bluetooth_devices);
		assertEquals(1, devices.getAdapter().getCount());
		View row = devices.getAdapter().getView(0, null, devices);
		assertEquals(RACKET, ((CheckBox) row.findViewById(R.id.checkbox)).getText().toString());

		// Selecting the row ticks the device; the connect button then closes the list and starts
		// the connection, which is done when the connected flag turns true.
		devices.performItemClick(row, 0, 0);
		list.getContentView().findViewById(R.id.btn_connect_update).performClick();
		assertFalse(list.isShowing());
		waitFor(() -> activity.connected);
		return activity;
	}

	@Test
	public void scanningListsTheRacketAndConnectingShowsItsNameInTheTitle() throws Exception {
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:00:01", "N1");
		MainActivity activity = scanAndConnect(start(), racket);
		assertTrue(racket.isConnected());
		assertEquals(RACKET, activity.titleView.getText().toString());
		assertEquals(activity.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSwingOfTheRacketReachesTheSportPagesFigures() throws Exception {
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:00:02", "N1");
		// The swings are queued before connecting, so they are what the racket sends when its
		// day's figures are synced: two smashes, one high-far, and a best speed of 210, the
		// highest of 210, 190 and 150.
		racket.swing(FakeRacket.SMASH, 210, 40, 90);
		racket.swing(FakeRacket.SMASH, 190, 35, 80);
		racket.swing(FakeRacket.HIGH_FAR, 150, 30, 120);
		MainActivity first = scanAndConnect(start(), racket);
		// A racket of another theme than the last one: the main screen starts again in its theme.
		Intent again = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		// The checks run on the restarted main screen, which must still show the connected
		// racket's name.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, again).setup().get();
		assertEquals(RACKET, activity.titleView.getText().toString());

		// The time sync 800 ms after connecting starts the racket's sync of the day's figures.
		View page = activity.currentFragment.getView();
		TextView smash = page.findViewById(R.id.count_smash);
		TextView highFar = page.findViewById(R.id.count_height_far);
		// The figures arrive asynchronously through the sync, so the test waits until both counts
		// show before reading the best speed.
		waitFor(() -> "2".equals(smash.getText().toString()) && "1".equals(highFar.getText().toString()));
		assertEquals("210", ((TextView) page.findViewById(R.id.count_max_speed)).getText().toString());
	}

	@Test
	public void theSharePanelOpensAndAChoiceReachesTheShare() {
		MainActivity activity = start();
		// The start button opens the share panel, and both the panel and its row of choices become
		// visible.
		activity.findViewById(R.id.startButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout3).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_radiogroup).getVisibility());

		activity.findViewById(R.id.weixin).performClick();
		// OnekeyShare.last holds the last share the app built, so the test reads the platform,
		// title and address that were handed to it.
		assertNotNull(OnekeyShare.last);
		assertEquals(Wechat.NAME, OnekeyShare.last.platform);
		assertEquals(activity.getString(R.string.title), OnekeyShare.last.title);
		assertEquals("http://www.racketband.example", OnekeyShare.last.url);
		// Choosing a platform also closes the share panel.
		assertEquals(View.GONE, activity.findViewById(R.id.layout3).getVisibility());
	}

	private static void pressBack(MainActivity activity) {
		// Only a key-down is sent; the exit logic reacts to it without a matching key-up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnceShowsTheExitMessageAndStays() {
		MainActivity activity = start();
		pressBack(activity);
		assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
		// A single press only shows the message.
		assertFalse(activity.isFinishing());
		// After two seconds a press counts as the first one again.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Reset so the assert below sees a toast from the second press, not the one left over from
		// the first.
		ShadowToast.reset();
		pressBack(activity);
		assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/** Stops System.exit (the app ends its process on exit) from ending the test run. */
	private static class NoExit extends SecurityManager {
		/**
		 * Left empty so every other check passes, including the test putting the earlier security
		 * manager back.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Turns System.exit into an exception that carries the status, so the test can check
			// that the app exits with 0.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void backTwiceExits() {
		MainActivity activity = start();
		pressBack(activity);
		SecurityManager before = System.getSecurityManager();
		// Installed only around the second press and always restored in the finally block, so
		// later tests run with the earlier manager.
		System.setSecurityManager(new NoExit());
		try {
			pressBack(activity);
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Even with the exit stopped, the activity was already finishing before System.exit was
		// called.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theScanListsOnlyRacketsOfTheKindsTheAppKnows() {
		FakeRacket other = new FakeRacket("Other band", "C0:FF:EE:00:00:03", "X9");
		FakeRacket ours = new FakeRacket(RACKET, "C0:FF:EE:00:00:04", "M1");
		MainActivity activity = start();
		activity.findViewById(R.id.circleButton).performClick();
		other.advertise(-40);
		// Our racket advertises twice but must be listed once; the other racket is of a kind the
		// app does not know and is left out even though its signal is stronger.
		ours.advertise(-70);
		ours.advertise(-70);
		shadowOf(Looper.getMainLooper()).idle();
		ListView devices = MainActivity.getUpdatePopup(activity).getContentView().findViewById(R.id.lv_bluetooth_devices);
		assertEquals(1, devices.getAdapter().getCount());
		// The adapter keeps the device object itself, so the row is compared with the fake
		// racket's device.
		assertEquals(ours.device(), ((unnamed.BluetoothDeviceAdapter) devices.getAdapter()).getDevice(0));
		// Ten seconds on, the scan stops and says so.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(activity.getString(R.string.connect_device), MainActivity.getStatusText(activity).getText().toString());
	}

	@Test
	public void withoutABluetoothAdapterOrStorageTheDeviceListOpensWithoutScanning() {
		// No Bluetooth and no external storage: the circle button must still open the device list
		// without a scan.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = start();
		activity.findViewById(R.id.circleButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.getUpdatePopup(activity).isShowing());
	}

	@Test
	public void withoutARacketNothingIsSentAndTheLostLinkShows() throws Exception {
		MainActivity activity = start();
		// Called before any racket is connected: nothing is sent and the user is told to connect
		// first.
		activity.sendStartCommand();
		assertEquals(activity.getString(R.string.need_connect_before_sample), ShadowToast.getTextOfLatestToast());

		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:00:05", "M1");
		scanAndConnect(activity, racket);
		racket.dropLink();
		// Dropping the link from the racket side clears the connected flag asynchronously, after
		// which the title shows the disconnected text.
		waitFor(() -> !activity.connected);
		assertEquals(activity.getString(R.string.disconnect), activity.titleView.getText().toString());
	}
}
