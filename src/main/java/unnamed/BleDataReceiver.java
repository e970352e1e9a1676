/*
 * Implemented by the screen in front and set through BleConnection.setDataReceiver. Local
 * broadcasts are delivered on the main thread, so the method may touch views.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Receives what the racket's connection (BleConnection) broadcasts: the intent's action is one of
 * "com.rfstar.ble.service.ACTION_GATT_CONNECTED", "..._DISCONNECTED", "..._SERVICES_DISCOVERED" and
 * "...ACTION_DATA_AVAILABLE" (extras "com.rfstar.ble.service.characteristic" and
 * "com.rfstar.ble.service.EXTRA_DATA"); inputfrom is the racket's address.
 */
public interface BleDataReceiver {
	void onDataReceived(Context context, Intent intent, String action, String inputfrom);
}
