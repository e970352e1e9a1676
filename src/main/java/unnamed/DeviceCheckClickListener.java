/*
 * Starts a device rename on click, but only while the activity reports a connection; otherwise the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.fragment.SportFragment;

public class DeviceCheckClickListener implements View.OnClickListener {
   final SportFragment fragment;
   private final MainActivity activity;

   public DeviceCheckClickListener(SportFragment fragment, MainActivity activity) {
      this.fragment = fragment;
      this.activity = activity;
   }

   public void onClick(View view) {
      if(this.activity.connected) {
         // Opens the input popup with the localized rename title and hint, then sets the
         // fragment's pendingCommand to the device-name view id.
         SportFragment.showInputPopupFor(this.fragment, LocaleStrings.getString(SportFragment.getActivityContext(this.fragment), R.string.device_rename_title), LocaleStrings.getString(SportFragment.getActivityContext(this.fragment), R.string.rename_hint), true);
         this.fragment.pendingCommand = R.id.tv_device_name;
      }

   }
}
