/*
 * When the scan popup closes, stops the LE scan, empties the scanned device list and stops the
 * refresh view, so the next scan starts from an empty list.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.MainActivity;

public class ScanDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    public ScanDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onDismiss() {
        MainActivity.getBluetoothAdapter(this.activity).stopLeScan(MainActivity.getLeScanCallback(this.activity));
        MainActivity.getScannedDevices(this.activity).clear();
        MainActivity.getRefreshView(this.activity).stopRefresh();
    }
}
