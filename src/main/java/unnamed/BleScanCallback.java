/*
 * Receives BLE scan results and hands each record, device and signal strength to a
 * ScanResultRunnable that runs on the activity's UI thread.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.example.kulangxiaoyu.activity.MainActivity;

public class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final MainActivity activity;

    public BleScanCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The platform may deliver results off the main thread, so list and adapter updates are
        // deferred through runOnUiThread.
        this.activity.runOnUiThread(new ScanResultRunnable(this, scanRecord, device, rssi));
    }
}
