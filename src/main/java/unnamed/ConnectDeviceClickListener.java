/*
 * Connects to the device row the user selected in the scan list. It builds a BleConnection for
 * that device and makes the activity its data receiver. It switches the application theme when the
 * device's mapped code differs from the current one, then closes the scan popup and opens the
 * touch popup. Nothing happens while no row is selected.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.BlueToothBean;
import com.lidroid.xutils.util.LogUtils;

public class ConnectDeviceClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ConnectDeviceClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex is -1 when no row is chosen (DeviceItemClickListener sets it), so a tap
        // with nothing selected is ignored.
        if (this.activity.selectedIndex != -1) {
            // isDebugMode starts false here and becomes true below only when the theme changes.
            MainActivity.getApp(this.activity).isDebugMode = false;
            BluetoothDevice device = ((BlueToothBean) MainActivity.getScannedDevices(this.activity).get(this.activity.selectedIndex)).device;
            String pid = ((BlueToothBean) MainActivity.getScannedDevices(this.activity).get(this.activity.selectedIndex)).pid;
            // Assigning the field replaces any connection the application already held.
            MainActivity.getApp(this.activity).deviceConnection = new BleConnection(MainActivity.getApp(this.activity), device);
            MainActivity.getApp(this.activity).deviceConnection.setDataReceiver(this.activity);

            // 不同的设备类型
            if (!MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase(MainActivity.callMapDeviceCode(this.activity, ((BlueToothBean) MainActivity.getScannedDevices(this.activity).get(this.activity.selectedIndex)).pid))) {
                // Codes "M3" and "M6" share theme code "KU"; any other code returned by
                // callMapDeviceCode becomes the theme code directly.
                if ("M3".equalsIgnoreCase(MainActivity.callMapDeviceCode(this.activity, pid))
                        || "M6".equalsIgnoreCase(MainActivity.callMapDeviceCode(this.activity, pid))) {
                    MyApplication.getInstance().themeCode = "KU";
                } else {
                    MyApplication.getInstance().themeCode = MainActivity.callMapDeviceCode(this.activity, pid);
                }
                MainActivity.getApp(this.activity).isDebugMode = true;

                LogUtils.w("========换肤==========" + MainActivity.callMapDeviceCode(this.activity, pid));
                // themeCodeUpper receives the raw pid, while the check above compares it with the
                // mapped code.
                MyApplication.getInstance().themeCodeUpper =  pid;
            } else {
                LogUtils.w("========未换肤==========");
            }


            // The scan popup is dismissed only after the connection is created and the theme
            // chosen.
            this.activity.applyDeviceName(pid);
            MainActivity.getUpdatePopup(this.activity).dismiss();
            MainActivity.callShowTouchPopup(this.activity);
        }
    }
}
