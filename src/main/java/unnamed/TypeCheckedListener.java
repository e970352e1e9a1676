/*
 * On each change of the checked type, ShareHealthActivity's use-share-view flag is set from the
 * checked button.
 */
package unnamed;

import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.ShareHealthActivity;

/**
 * The share type: the speed type shares the whole card, the health type only the figures part.
 */
public class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
   final ShareHealthActivity activity;

   public TypeCheckedListener(ShareHealthActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(RadioGroup group, int checkedId) {
      // Only the speed button sets false; any other id, including -1 when the check is cleared,
      // sets true.
      ShareHealthActivity.setUseShareView(this.activity, checkedId != R.id.share_speed_type);
   }
}
