/*
 * Toggles the selected row of the device list and passes the selection, together with the scanning
 * flag, to the device adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.kulangxiaoyu.activity.MainActivity;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public DeviceItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected row again clears it to -1: with row 2 selected, tapping 2 gives -1
        // and tapping 3 gives 3.
        if (this.activity.selectedIndex == position) {
            this.activity.selectedIndex = -1;
        } else {
            this.activity.selectedIndex = position;
        }
        MainActivity.getDeviceAdapter(this.activity).setSelectedPosition(this.activity.selectedIndex, MainActivity.isScanning(this.activity));
    }
}
