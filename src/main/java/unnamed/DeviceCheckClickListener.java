package unnamed;

import android.content.Context;
import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.fragment.SportFragment;

/**
 * Has an effect only while the activity reports a connection; otherwise the click is ignored.
 */
public class DeviceCheckClickListener implements View.OnClickListener {
   final SportFragment fragment;
   private final MainActivity activity;

   public DeviceCheckClickListener(SportFragment fragment, MainActivity activity) {
      this.fragment = fragment;
      this.activity = activity;
   }

   public void onClick(View view) {
      if(this.activity.connected) {
         Context firstContext = SportFragment.getActivityContext(this.fragment);
         int firstTextId = Integer.valueOf(2131231651).intValue();
         Context secondContext = SportFragment.getActivityContext(this.fragment);
         int secondTextId = Integer.valueOf(2131231818).intValue();
         // The final true is passed through to showInputPopupFor unchanged.
         SportFragment.showInputPopupFor(this.fragment, LocaleStrings.getString(firstContext, firstTextId), LocaleStrings.getString(secondContext, secondTextId), true);
         // Set after the popup is shown, so the popup's later handling can see which command is
         // pending.
         this.fragment.pendingCommand = 2131493518;
      }

   }
}
