/*
 * Forwards each local broadcast of its BleConnection to the connection's current receiver, adding
 * the connection's address. Broadcasts that arrive while no receiver is set are dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each broadcast of a BleConnection to the screen set as its data receiver.
 */
class BleBroadcastReceiver extends BroadcastReceiver {
	final BleConnection connection;

	BleBroadcastReceiver(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (connection.receiver != null) {
			connection.receiver.onDataReceived(context, intent, intent.getAction(), connection.address);
		}
	}
}
