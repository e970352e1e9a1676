package unnamed;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.SessionDetailActivity;

/**
 * Closes the index popup once its fade-out has run.
 */
public class SessionDetailPopupAnimationListener implements Animation.AnimationListener {
   final SessionDetailActivity activity;
   private final PopupWindow popupWindow;

   public SessionDetailPopupAnimationListener(SessionDetailActivity activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   public void onAnimationEnd(Animation animation) {
      this.popupWindow.dismiss();
   }

   public void onAnimationRepeat(Animation animation) {}

   public void onAnimationStart(Animation animation) {}
}
