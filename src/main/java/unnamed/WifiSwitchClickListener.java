/*
 * Toggles SettingsAdapter's Wi-Fi-only flag when the row 0 switch is tapped. It stores the new
 * value under the preference key the adapter reads at construction, then redraws so the switch
 * image follows.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.beans.MyContans;

class WifiSwitchClickListener implements View.OnClickListener {
    final SettingsAdapter settings;

    WifiSwitchClickListener(SettingsAdapter settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        if (settings.wifiLimit) {
            settings.wifiLimit = false;
        } else {
            settings.wifiLimit = true;
        }
        PrefUtils.putBoolean(settings.context, MyContans.wifi_limit, settings.wifiLimit);
        settings.notifyDataSetChanged();
    }
}
