/*
 * Shows strokes from the racket as they arrive. While the screen is resumed, this activity is the
 * connection's data receiver and sampleTask asks the racket again every three seconds; onPause
 * removes the task. onDataReceived accepts only data-available broadcasts whose bytes pass the
 * header and packet checks. It then updates count and maxSpeed and refreshes all six texts.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;

import unnamed.AppPaths;
import unnamed.BleDataReceiver;
import unnamed.CookieHolder;

/**
 * Live strokes (实时) from the racket, opened from the training page: while shown it asks the racket
 * for live measuring every 3 s (5F 60 03 03, as the main screen's measuring tab does) and shows
 * each live packet (5F 60 0A: type, speed, force, arc) as it comes, with the strokes counted and
 * the top speed of this visit. Without a racket it says so and shows nothing.
 */
public class RealtimeActivity extends Activity implements BleDataReceiver, View.OnClickListener {

	private MyApplication app;
	private TextView typeText;
	private TextView speedText;
	private TextView forceText;
	private TextView radianText;
	private TextView countText;
	private TextView maxSpeedText;
	/**
	 * count and maxSpeed are fields, so they survive pause and resume and start from zero only
	 * with a new activity.
	 */
	private int count;
	private int maxSpeed;
	private final Handler handler = new Handler();
	/** Asks the racket again every 3 s while shown, as the main screen's PeriodicSendRunnable does. */
	private final Runnable sampleTask = new Runnable() {
		@Override
		public void run() {
			// The task reschedules itself only while a connection exists, so the chain stops by
			// itself once the connection is gone.
			if (app.deviceConnection != null) {
				// Rescheduled before the write, so the next request is queued even if this write
				// fails.
				handler.postDelayed(this, 3000);
				byte[] start = { 0x5f, 0x60, 0x03, 0x03, 0x00, 0x00 };
				// The last byte is the checksum of the first five, filled in after the array is
				// built with 0 in that place.
				start[5] = CookieHolder.checksum(new byte[] { 0x5f, 0x60, 0x03, 0x03, 0x00 });
				app.deviceConnection.writeCharacteristic(AppPaths.writeServiceUuid, AppPaths.writeCharUuid, start);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtime);
		app = (MyApplication) getApplication();
		((ImageButton) findViewById(R.id.realtime_back_btn)).setOnClickListener(this);
		typeText = (TextView) findViewById(R.id.realtime_type_text);
		speedText = (TextView) findViewById(R.id.realtime_speed_text);
		forceText = (TextView) findViewById(R.id.realtime_force_text);
		radianText = (TextView) findViewById(R.id.realtime_radian_text);
		countText = (TextView) findViewById(R.id.realtime_count_text);
		maxSpeedText = (TextView) findViewById(R.id.realtime_max_speed_text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (app.deviceConnection != null) {
			app.deviceConnection.setDataReceiver(this);
			// Run directly, so the first request goes out at once and the task then repeats
			// itself.
			sampleTask.run();
		} else {
			Toast.makeText(this, R.string.unable_communication, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(sampleTask);
	}

	@Override
	public void onDataReceived(Context context, Intent intent, String action, String inputfrom) {
		if (!"com.rfstar.ble.service.ACTION_DATA_AVAILABLE".equals(action)) {
			return;
		}
		byte[] data = intent.getByteArrayExtra("com.rfstar.ble.service.EXTRA_DATA");
		// length > 9 ensures indexes 0 to 9 exist before any of them is read; packets with another
		// third byte are dropped.
		if (data != null && data.length > 9 && data[0] == 0x5f && data[1] == 0x60 && data[2] == 0x0a
				&& CookieHolder.isValidPacket(data)) {
			// Speed, force and arc are each built from two bytes by bytesToInt, in the order
			// given.
			int speed = CookieHolder.bytesToInt(data[4], data[5]);
			count++;
			if (speed > maxSpeed) {
				maxSpeed = speed;
			}
			// & 0xff turns the signed byte into 0 to 255, so a code above 127 is not negative when
			// it reaches the switch.
			typeText.setText(typeName(data[3] & 0xff));
			speedText.setText(Integer.toString(speed));
			forceText.setText(Integer.toString(CookieHolder.bytesToInt(data[6], data[7])));
			radianText.setText(Integer.toString(CookieHolder.bytesToInt(data[8], data[9])));
			countText.setText(Integer.toString(count));
			maxSpeedText.setText(Integer.toString(maxSpeed));
		}
	}

	/** The stroke type codes as the main screen's measuring tab names them; others are empty swings. */
	private int typeName(int type) {
		// Any code not listed, such as 0 to 3, gets the empty swing text.
		switch (type) {
		case 4:
			return R.string.stroke_smash;
		case 5:
			return R.string.stroke_parry;
		case 6:
			return R.string.stroke_pick;
		case 7:
			return R.string.stroke_highfar;
		case 8:
			return R.string.stroke_drive;
		case 9:
			return R.string.stroke_cut;
		default:
			return R.string.stroke_empty;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click ends the screen.
		finish();
	}
}
