/*
 * Starts the help popup's exit animation through SessionActivity.animateDismiss when a touch ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.SessionActivity;

/**
 * A touch on the help popup's free area swings the popup out.
 */
public class HelpTouchListener implements View.OnTouchListener {
   final SessionActivity activity;
   private final View menuView;

   public HelpTouchListener(SessionActivity activity, View menuView) {
      this.activity = activity;
      this.menuView = menuView;
   }

   public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         SessionActivity.animateDismiss(this.activity, this.menuView, SessionActivity.getHelpPopup(this.activity));
      }
      // Every touch is consumed, down and move included, so nothing under this view receives them;
      // only the lift triggers the dismiss.
      return true;
   }
}
