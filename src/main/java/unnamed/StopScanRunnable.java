package unnamed;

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

        if (!MainActivity.getScannedDevices(this.activity).isEmpty()) {
            if (MainActivity.getStatusText(this.activity) != null) {
                MainActivity.getStatusText(this.activity).setText(2131231428);
            }
        } else {
            if (MainActivity.getStatusText(this.activity) != null) {
                MainActivity.getStatusText(this.activity).setText(2131231691);
            }
            this.activity.mainHandler.sendEmptyMessage(110);
        }
        this.activity.invalidateOptionsMenu();
    }
}
