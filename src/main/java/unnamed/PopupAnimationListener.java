/*
 * Adds nothing to DismissPopupAnimationListener and passes the session screen and its popup up
 * unchanged.
 */
package unnamed;

import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.SessionActivity;

/**
 * Closes the help popup once its swing-out animation has run.
 */
public class PopupAnimationListener extends DismissPopupAnimationListener {
   public PopupAnimationListener(SessionActivity activity, PopupWindow popupWindow) {
      super(activity, popupWindow);
   }
}
