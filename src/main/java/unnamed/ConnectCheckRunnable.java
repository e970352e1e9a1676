/*
 * Checks whether the application holds a device connection. With one, it refreshes the connected
 * UI; without one, it shows the update dialog only when bluetoothSupported is true, and otherwise
 * does nothing.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MainActivity;

public class ConnectCheckRunnable implements Runnable {
    final MainActivity activity;

    public ConnectCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (MainActivity.getApp(this.activity).deviceConnection == null) {
            if (this.activity.bluetoothSupported) {
                this.activity.showUpdateDialog();
                return;
            }
            return;
        }
        MainActivity.callUpdateConnectedUi(this.activity);
    }
}
