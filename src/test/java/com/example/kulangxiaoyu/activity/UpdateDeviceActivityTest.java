/*
 * Tests the firmware update screen against the test server and a fake racket. Each test connects
 * the racket through the main screen's scan and pick, then opens UpdateDeviceActivity and waits
 * until it has read the racket's version. Only then is firmware added on the server and the update
 * row tapped. A newer version is downloaded to firmwarePath and offered in a popup. The "N1"
 * racket is then updated through DfuService, while the "M1" racket receives the bytes directly and
 * no service starts. The screen's controller is kept in a field so that tearDown can take it
 * through pause, stop and destroy.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.fragment.SportSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeviceActivityTest extends ServerTestBase {

	private static final String RACKET = "KU Racket 07";
	/**
	 * Set by open; it stays null when a test fails before reaching that point, and tearDown checks
	 * for that.
	 */
	private ActivityController<UpdateDeviceActivity> screen;

	@Before
	public void setUp() throws Exception {
		defaults();
	}

	@After
	public void tearDown() {
		// the screen leaves as the user would, so its receivers do not outlive the test
		if (screen != null) {
			// The lifecycle runs in order, as Android would drive it, so the screen's own teardown
			// runs.
			screen.pause().stop().destroy();
		}
	}

	/** Connects the racket from the main screen: scan, pick it in the list, connect. */
	private static void connect(FakeRacket racket) throws Exception {
		MainActivity main = SportSession.start();
		View row = SportSession.scan(main, racket);
		// The scanned row's checkbox text is the racket name, which shows that the right device
		// was found before it is picked.
		assertEquals(RACKET, ((CheckBox) row.findViewById(R.id.checkbox)).getText().toString());
		SportSession.pick(main, row);
	}

	private static PopupWindow latestPopup() {
		// This is the most recent popup across the application; it may be null before any popup is
		// shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private UpdateDeviceActivity openWithRacketAt(String version) throws Exception {
		return open(new FakeRacket(RACKET, "C0:FF:EE:00:00:21", "N1").version(version), version);
	}

	private UpdateDeviceActivity open(FakeRacket racket, String version) throws Exception {
		// The racket is connected first because the screen queries the connected racket's version
		// once it starts.
		connect(racket);
		screen = Robolectric.buildActivity(UpdateDeviceActivity.class).setup();
		UpdateDeviceActivity activity = screen.get();
		// the screen asks the racket for its firmware version
		waitFor(() -> version.equals(activity.versionName));
		return activity;
	}

	@Test
	public void aNewerFirmwareIsDownloadedAndTheUpdateRunsTo100() throws Exception {
		// Casting i to byte wraps past 127, so the 300 bytes cycle through every byte value. The
		// file comparison below then checks every byte.
		byte[] firmware = new byte[300];
		for (int i = 0; i < firmware.length; i++) {
			firmware[i] = (byte) i;
		}
		UpdateDeviceActivity activity = openWithRacketAt("V1.00");
		// The firmware is added after the version was read, so the server check happens only on
		// the tap below.
		server.addFirmware(MyApplication.themeCodeUpper, "V2.00", "kl_app_v2.hex", firmware);

		activity.findViewById(R.id.update_layout).performClick();
		waitFor(() -> latestPopup() != null && latestPopup().isShowing());
		View popup = latestPopup().getContentView();
		assertEquals(activity.getString(R.string.versions) + "V2.00", text(popup, R.id.version_text));
		// The file is fully written by the time the popup shows, and it must hold exactly the
		// bytes the server served.
		assertArrayEquals(firmware, Files.readAllBytes(new File(UpdateDeviceActivity.firmwarePath).toPath()));

		popup.findViewById(R.id.update_btn).performClick();
		// The progress layout shows at once on the tap, before the delayed service start.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.progress_layout).getVisibility());
		// the firmware-update service starts a second after the racket has been told
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
		assertEquals(UpdateDeviceActivity.firmwarePath,
				service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));
		assertEquals("C0:FF:EE:00:00:21", service.getStringExtra(DfuService.EXTRA_DEVICE_ADDRESS));

		// The captured intent is run through DfuService by hand, with flags 0 and start id 1, to
		// play the update to its end.
		Robolectric.buildIntentService(DfuService.class, service).create().startCommand(0, 1);
		waitFor(() -> activity.getString(R.string.update_done).equals(text(popup, R.id.action_btn)));
		// The result text ends at 100 when the update completes.
		assertEquals("100", text(popup, R.id.update_result_text));
		assertEquals(activity.getString(R.string.version_have_the_latest_version), text(popup, R.id.version_text));
		// The status line is written after a short delay, so 300 ms are run before it is read.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		String current = activity.getString(R.string.version_current) + "(V2.00)";
		assertEquals(current, text(activity.getWindow().getDecorView(), R.id.status_text));
		// the update's timeout, due later, finds the racket on the new version
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(current, text(activity.getWindow().getDecorView(), R.id.status_text));
	}

	@Test
	public void anFfe0RacketTakesTheFirmwareOverYmodem() throws Exception {
		byte[] firmware = new byte[300];
		for (int i = 0; i < firmware.length; i++) {
			// 7 * i is cast to byte, giving a different pattern from the first test, so the racket
			// must hold exactly these bytes.
			firmware[i] = (byte) (7 * i);
		}
		// versionAfterUpdate makes the fake racket report V2.00 once the transfer ends, so the
		// popup can show the latest-version text.
		FakeRacket racket = new FakeRacket(RACKET, "C0:FF:EE:00:00:22", "M1").version("V1.00")
				.versionAfterUpdate("V2.00");
		UpdateDeviceActivity activity = open(racket, "V1.00");
		server.addFirmware(MyApplication.themeCodeUpper, "V2.00", "kl_app_v2.bin", firmware);

		activity.findViewById(R.id.update_layout).performClick();
		waitFor(() -> latestPopup() != null && latestPopup().isShowing());
		View popup = latestPopup().getContentView();
		popup.findViewById(R.id.update_btn).performClick();
		waitFor(() -> activity.getString(R.string.update_done).equals(text(popup, R.id.action_btn)));
		// The racket's received firmware must equal the served file byte for byte.
		assertArrayEquals(firmware, racket.firmware);
		assertEquals(activity.getString(R.string.version_have_the_latest_version), text(popup, R.id.version_text));
		// No service is started on this path; the transfer goes to the racket directly.
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void theSameVersionIsUpToDate() throws Exception {
		UpdateDeviceActivity activity = openWithRacketAt("V2.00");
		// The server offers the same version the racket reports, so no download should be offered.
		server.addFirmware(MyApplication.themeCodeUpper, "V2.00", "kl_app_v2.hex", new byte[] { 1, 2, 3 });
		// The popup is recorded before the tap; if no new one appears, the latest popup stays the
		// same object or null.
		PopupWindow before = latestPopup();

		// the racket's answer to the version query and the server's answer both write the status
		// line, in either order: every text that it shows is kept
		final List<String> shown = new ArrayList<>();
		((TextView) activity.findViewById(R.id.status_text)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Every text is recorded because the final one depends on which answer arrives
				// last.
				shown.add(text.toString());
			}

			public void afterTextChanged(Editable text) {
			}
		});
		activity.findViewById(R.id.update_layout).performClick();
		String upToDate = activity.getString(R.string.version_have_the_latest_version);
		waitFor(() -> shown.contains(upToDate));
		// No new popup and no service: the up-to-date path offers nothing and leaves the screen
		// open.
		assertTrue(before == null || before == latestPopup());
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());
	}
}
