package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

/**
 * When a device is connected, toggles the data listener's drawer and reports the connected state
 * to it; otherwise opens the update dialog.
 */
public class ScanToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ScanToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.connected) {
            MainActivity.getDataListener(this.activity).toggleDrawer();
            MainActivity.getDataListener(this.activity).onConnectionChanged(this.activity.connected);
        } else {
            this.activity.showUpdateDialog();
        }
    }
}
