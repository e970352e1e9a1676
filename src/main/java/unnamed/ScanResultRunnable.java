/*
 * Runs on the UI thread for one scan result. It reads a device code from the advertising record,
 * defaulting to "M1". It adds the device to the scanned list only if the device is new, non-null
 * and named and its code is in the supported set. Signal strength is recorded for every result
 * once the adapter exists.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.beans.BlueToothBean;

class ScanResultRunnable implements Runnable {
    final BleScanCallback owner;

    private final byte[] scanRecord;

    private final BluetoothDevice device;

    private final int rssi;


    ScanResultRunnable(BleScanCallback owner, byte[] scanRecord, BluetoothDevice device, int rssi) {
        this.owner = owner;
        this.scanRecord = scanRecord;
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        BlueToothBean bean = new BlueToothBean();
        String pid = "M1";
        // The loop does not stop at a match, so the last byte 7 followed by -1 in the record
        // decides pid.
        for (int i = 0; i < this.scanRecord.length; i++) {
            if (i > 0 && i + 2 < this.scanRecord.length
                    && this.scanRecord[i] == -1 && this.scanRecord[i - 1] == 7) {
                // The two bytes after the marker are read in reverse order: bytes '6' then 'M'
                // give "M6".
                pid = new String(new byte[]{this.scanRecord[i + 2], this.scanRecord[i + 1]});
            }
        }
        bean.device = this.device;
        bean.pid = pid;
        if (!MainActivity.callContainsDevice(this.owner.activity, this.device) && this.device != null
                && MainActivity.getSupportedDeviceCodes(this.owner.activity).contains(pid) && !TextUtils.isEmpty(this.device.getName())) {
            MainActivity.getScannedDevices(this.owner.activity).add(bean);
            if (MainActivity.getDeviceAdapter(this.owner.activity) != null) {
                MainActivity.getDeviceAdapter(this.owner.activity).notifyDataSetChanged();
            }
        }
        // This also runs for devices already listed, so their strength is refreshed on each
        // result.
        if (MainActivity.getDeviceAdapter(this.owner.activity) != null) {
            MainActivity.getDeviceAdapter(this.owner.activity).putSignalStrength(this.device.getAddress(), this.rssi);
        }
    }
}
