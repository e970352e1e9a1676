/*
 * Robolectric tests of RealtimeActivity fed by a FakeRacket that SportSession.connect attaches.
 * The racket queues swings, and the activity asks it for live strokes. The activity shows the
 * latest stroke's type, speed, force and radian, plus a running count and the top speed. Pausing
 * the activity must stop the asking. With no racket attached, a toast reports unable_communication
 * and the count stays at "0".
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.fragment.SportSession.connect;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import racket.FakeRacket;

@RunWith(RobolectricTestRunner.class)
public class RealtimeActivityTest extends SportTestBase {

	private static String text(RealtimeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theRacketsLiveStrokesShowWhileTheScreenIsShown() throws Exception {
		FakeRacket racket = new FakeRacket("KU Racket 05", "C0:FF:EE:00:05:01", "N1");
		// The arguments are type, speed, force and radian, in the order the assertions read them
		// back: 233, 48, 91.
		racket.swing(FakeRacket.SMASH, 233, 48, 91);
		connect(racket);
		// The training page opens it with a plain intent; it asks the racket for live strokes.
		ActivityController<RealtimeActivity> controller = Robolectric.buildActivity(RealtimeActivity.class).setup();
		RealtimeActivity live = controller.get();
		// Waits for the first answer, since the request is asynchronous; the first speed shown is
		// 233.
		waitFor(() -> "233".equals(text(live, R.id.realtime_speed_text)));
		assertEquals(live.getString(R.string.stroke_smash), text(live, R.id.realtime_type_text));
		assertEquals("48", text(live, R.id.realtime_force_text));
		assertEquals("91", text(live, R.id.realtime_radian_text));
		assertEquals("1", text(live, R.id.realtime_count_text));
		assertEquals("233", text(live, R.id.realtime_max_speed_text));

		// It asks again every 3 s: the next swing shows. Once left, it asks no more.
		racket.swing(FakeRacket.DRIVE, 250, 52, 70);
		waitFor(() -> "250".equals(text(live, R.id.realtime_speed_text)));
		assertEquals("2", text(live, R.id.realtime_count_text));
		// The top speed follows the larger value: max(233, 250) = 250.
		assertEquals("250", text(live, R.id.realtime_max_speed_text));
		// After pause, a new swing is queued and the clock moves 6 s, two 3 s periods. A count
		// still at "2" proves no request went out.
		controller.pause();
		racket.swing(FakeRacket.CUT, 80, 12, 30);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals("2", text(live, R.id.realtime_count_text));
	}

	@Test
	public void withoutARacketItSaysSo() {
		RealtimeActivity live = Robolectric.buildActivity(RealtimeActivity.class).setup().get();
		assertEquals(live.getString(R.string.unable_communication), ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(live, R.id.realtime_count_text));
	}
}
