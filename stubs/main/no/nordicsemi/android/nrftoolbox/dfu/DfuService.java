/*
 * Stand-in for the nRF Toolbox DFU library's DfuService (no.nordicsemi.android.nrftoolbox.dfu,
 * served by no registry): it sends no firmware to the device. Started, it broadcasts through
 * LocalBroadcastManager BROADCAST_PROGRESS with EXTRA_DATA 0, 10, ... 100 and then
 * PROGRESS_COMPLETED, each with EXTRA_DEVICE_ADDRESS as it was given.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class DfuService extends IntentService {
	public static final String BROADCAST_PROGRESS = "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS";
	public static final String BROADCAST_ERROR = "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR";
	public static final String BROADCAST_LOG = "no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG";
	/** The device's address: given when started, and carried by each broadcast. */
	public static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS";
	/** A progress broadcast's value: percent done, or PROGRESS_COMPLETED. */
	public static final String EXTRA_DATA = "no.nordicsemi.android.dfu.extra.EXTRA_DATA";
	public static final int PROGRESS_COMPLETED = -6;

	public DfuService() {
		super("DfuService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
		// The DFU library's service also broadcasts negative connecting, starting, validating and
		// disconnecting states, BROADCAST_LOG and, on a failure, BROADCAST_ERROR; this one sends
		// none of them.
		for (int percent = 0; percent <= 100; percent += 10) {
			sendProgress(address, percent);
		}
		sendProgress(address, PROGRESS_COMPLETED);
	}

	private void sendProgress(String address, int progress) {
		Intent broadcast = new Intent(BROADCAST_PROGRESS);
		broadcast.putExtra(EXTRA_DATA, progress);
		broadcast.putExtra(EXTRA_DEVICE_ADDRESS, address);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}
}
