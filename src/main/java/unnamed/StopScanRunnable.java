/*
 * Ends a BLE scan. It clears the scanning flag, stops the scan and sets the status text according
 * to whether any device was found. It then asks for the options menu to be rebuilt.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

public class StopScanRunnable implements Runnable {
    final MainActivity activity;

    public StopScanRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.setScanning(this.activity, false);
        MainActivity.getBluetoothAdapter(this.activity).stopLeScan(MainActivity.getLeScanCallback(this.activity));

        // The status text view may be null, so each text update is guarded.
        if (!MainActivity.getScannedDevices(this.activity).isEmpty()) {
            if (MainActivity.getStatusText(this.activity) != null) {
                MainActivity.getStatusText(this.activity).setText(R.string.connect_device);
            }
        } else {
            if (MainActivity.getStatusText(this.activity) != null) {
                MainActivity.getStatusText(this.activity).setText(R.string.no_device_found);
            }
            // When no device was found, mainHandler also receives what 110; a non-empty list sends
            // no message.
            this.activity.mainHandler.sendEmptyMessage(110);
        }
        this.activity.invalidateOptionsMenu();
    }
}
