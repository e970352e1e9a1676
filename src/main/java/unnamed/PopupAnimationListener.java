package unnamed;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.SessionActivity;

/**
 * Closes the help popup once its swing-out animation has run.
 */
public class PopupAnimationListener implements Animation.AnimationListener {
   final SessionActivity activity;
   private final PopupWindow popupWindow;

   public PopupAnimationListener(SessionActivity activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   public void onAnimationEnd(Animation animation) {
      this.popupWindow.dismiss();
   }

   public void onAnimationRepeat(Animation animation) {}

   public void onAnimationStart(Animation animation) {}
}
