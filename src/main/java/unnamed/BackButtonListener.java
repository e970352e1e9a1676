/*
 * Finishes the motion-check activity when the title bar's back button is tapped, with no animation
 * or confirmation.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.CheckMotionActivity;

/**
 * The title bar's back button of the motion check: closes the screen.
 */
public class BackButtonListener implements View.OnClickListener {
   final CheckMotionActivity activity;

   public BackButtonListener(CheckMotionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
