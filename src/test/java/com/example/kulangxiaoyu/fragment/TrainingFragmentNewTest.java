/*
 * Hosts TrainingFragmentNew in a plain FragmentActivity and checks that its three tab buttons each
 * start their screen, while its back button stays hidden.
 */
package com.example.kulangxiaoyu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MicroClassroomActivity;
import com.example.kulangxiaoyu.activity.RealtimeActivity;
import com.example.kulangxiaoyu.vedio.VedioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingFragmentNewTest {

	@Test
	public void trainingButtonsOpenTheirScreens() {
		// The fragment is added to an empty FragmentActivity, so only the fragment's own views are
		// on screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment synchronously, so its views can be found on the very next
		// line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrainingFragmentNew()).commitNow();
		assertEquals(View.GONE, host.findViewById(R.id.btn_back).getVisibility());
		host.findViewById(R.id.btn_tab1).performClick();
		// Each click's started intent is consumed here, so the next check sees only the following
		// button's screen.
		assertEquals(VedioActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.btn_tab2).performClick();
		assertEquals(MicroClassroomActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.btn_tab3).performClick();
		assertEquals(RealtimeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
