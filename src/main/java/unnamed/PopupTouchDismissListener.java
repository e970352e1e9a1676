/*
 * Starts the same fade-out as the close text when a touch ends on the popup's background.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.SessionDetailActivity;

/**
 * A touch on the index popup's free area fades the popup out.
 */
public class PopupTouchDismissListener implements View.OnTouchListener {
   final SessionDetailActivity activity;
   private final View popupView;

   public PopupTouchDismissListener(SessionDetailActivity activity, View popupView) {
      this.activity = activity;
      this.popupView = popupView;
   }

   public boolean onTouch(View view, MotionEvent event) {
      // Only ACTION_UP triggers the fade, so one tap starts one animation and move events start
      // none.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         SessionDetailActivity.animatePopupOut(this.activity, this.popupView, SessionDetailActivity.getPopupWindow(this.activity));
      }
      // Returning true, even for the down event, keeps the rest of the gesture coming here so the
      // up event arrives.
      return true;
   }
}
