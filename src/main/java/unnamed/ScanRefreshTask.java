/*
 * Each run sets the adapter's refreshReady flag and reposts itself 3000 ms later on the adapter's
 * handler.
 */
package unnamed;

import com.lidroid.xutils.util.LogUtils;

class ScanRefreshTask implements Runnable {
    final BluetoothDeviceAdapter owner;

    ScanRefreshTask(BluetoothDeviceAdapter owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refreshReady = true;
        owner.handler.postDelayed(this, 3000);
        LogUtils.i("isok");
    }
}
