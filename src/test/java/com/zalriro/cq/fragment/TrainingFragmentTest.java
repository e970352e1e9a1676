/*
 * Adds TrainingFragment to a bare FragmentActivity and checks two things: that it sets the
 * training title, and that its video, micro classroom and real-time tiles each start their own
 * screen.
 */
package com.zalriro.cq.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MicroClassroomActivity;
import com.example.kulangxiaoyu.activity.RealtimeActivity;
import com.example.kulangxiaoyu.vedio.VedioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingFragmentTest {

	@Test
	public void trainingTilesOpenTheirScreens() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow makes the fragment's views at once, so the finds below can reach them through
		// the host.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrainingFragment()).commitNow();
		assertEquals(host.getString(R.string.training),
				((TextView) host.findViewById(R.id.activity_main_title)).getText().toString());
		host.findViewById(R.id.fragment_training_video).performClick();
		// getNextStartedActivity takes the oldest intent not yet read, so each check sees only the
		// tap just before it.
		assertEquals(VedioActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.fragment_training_microclassroom).performClick();
		assertEquals(MicroClassroomActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.fragment_training_realtime).performClick();
		assertEquals(RealtimeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
