/*
 * Lists discovered Bluetooth devices as checkable rows, each showing a name and a signal-strength
 * icon. Readings arrive through putSignalStrength, keyed by device address. Redraws are
 * rate-limited: notifyDataSetChanged runs only while refreshReady is set. ScanRefreshTask sets
 * that flag again, first three seconds after construction and then every three seconds.
 * setSelectedPosition stores one index, and getView turns it into the checked state of that row.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.BlueToothBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothDeviceAdapter extends BaseAdapter {
    public final Handler handler;
    List<BlueToothBean> devices = new ArrayList<>();
    /**
     * Holds the latest level per device address. A repeated put for the same address overwrites
     * the earlier level.
     */
    Map<String, Integer> signalStrengths = new LinkedHashMap<>();
    /**
     * The value -1 matches no row, so nothing is checked until a position is set.
     */
    private int selectedPosition = -1;
    boolean refreshReady = true;
    Runnable refreshTask = new ScanRefreshTask(this);
    Context context;

    public BluetoothDeviceAdapter(Context context, List<BlueToothBean> list) {
        this.devices = list;
        this.context = context;
        // Handler() binds to the constructing thread's Looper, so the adapter must be built on a
        // thread that has one.
        handler = new Handler();
        handler.postDelayed(refreshTask, 3000);
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position).device;
    }

    public void setSelectedPosition(int position, boolean should) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置信号强度集合
     */
    public void putSignalStrength(String address, int level) {
        signalStrengths.put(address, level);
        // Every reading is stored, but only the first one after each refresh tick triggers a
        // redraw. Later readings in the same window show up on the next allowed redraw.
        if (refreshReady) {
            refreshReady = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v_root = View.inflate(context, R.layout.item_bluetooth_device, null);

        CheckBox cb = (CheckBox) v_root.findViewById(R.id.checkbox);

        // Only theme codes m1, m4 and m5 get a themed checkbox. The selector name is built from
        // the lower-cased code; for example, M4 gives checkbox_bg_selector_m4.
        if (MyApplication.getInstance().themeCode.toLowerCase().equalsIgnoreCase("m1") || MyApplication.getInstance().themeCode.toLowerCase().equalsIgnoreCase("m4") || MyApplication.getInstance().themeCode.toLowerCase().equalsIgnoreCase("m5")) {
            BackgroundUtils.setBackgroundSelector(context, "checkbox_bg_selector_" + MyApplication.getInstance().themeCode.toLowerCase(), cb);
        }
        if (position == selectedPosition) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        ImageView signalStrengthView = (ImageView) v_root.findViewById(R.id.image_view_signal);
        // A device with a null or blank name gets neither a label nor a signal icon.
        if (devices.size() > 0 && devices.get(position).device.getName() != null && !TextUtils.isEmpty(devices.get(position).device.getName().trim())) {
            cb.setText(devices.get(position).device.getName().trim());

            if (signalStrengths.size() > 0) {
                int signalStrength;
                // A device with no reading yet counts as -100, which falls into the weakest
                // bucket.
                if (signalStrengths.get(devices.get(position).device.getAddress()) == null) {
                    signalStrength = -100;
                } else {
                    signalStrength = signalStrengths.get(devices.get(position).device.getAddress());
                }

                //根据信号强度属性赋值相应的ImageView
                if (signalStrength > -55) {
                    signalStrengthView.setImageResource(R.drawable.signal_full);
                } else if (signalStrength <= -55 && signalStrength > -60) {
                    signalStrengthView.setImageResource(R.drawable.signal_extrahigh);
                } else if (signalStrength <= -60 && signalStrength > -65) {
                    signalStrengthView.setImageResource(R.drawable.signal_high);
                } else if (signalStrength <= -65 && signalStrength > -70) {
                    signalStrengthView.setImageResource(R.drawable.signal_middle);
                } else {
                    signalStrengthView.setImageResource(R.drawable.signal_low);
                }
            }

        }
        return v_root;
    }
}
