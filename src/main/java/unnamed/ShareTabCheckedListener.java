/*
 * Switches the share screen between two views when the radio tabs change. Exactly one of the share
 * view and the share content is visible, and a flag on the activity records which one is in use.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.ShareMotioncheckActivity;

/**
 * The share screen's tabs: the playback tab shows and shares the stroke's result card, the other
 * tab the stroke's figures.
 */
public class ShareTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
   final ShareMotioncheckActivity activity;

   public ShareTabCheckedListener(ShareMotioncheckActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(RadioGroup group, int checkedId) {
      boolean playback = checkedId == R.id.playback;
      ShareMotioncheckActivity.getShareView(this.activity).setVisibility(playback ? View.VISIBLE : View.GONE);
      ShareMotioncheckActivity.getShareContent(this.activity).setVisibility(playback ? View.GONE : View.VISIBLE);
      // The flag is the inverse of playback, so it always matches the view that is visible.
      ShareMotioncheckActivity.setUseContentView(this.activity, !playback);
   }
}
