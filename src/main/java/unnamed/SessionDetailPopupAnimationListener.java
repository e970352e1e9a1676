/*
 * Hands its activity and popup to DismissPopupAnimationListener, which does all the work.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.SessionDetailActivity;

/**
 * Closes the index popup once its fade-out has run.
 */
public class SessionDetailPopupAnimationListener extends DismissPopupAnimationListener {
   public SessionDetailPopupAnimationListener(SessionDetailActivity activity, PopupWindow popupWindow) {
      super(activity, popupWindow);
   }
}
