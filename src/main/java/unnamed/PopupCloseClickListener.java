/*
 * On click, asks SessionDetailActivity to animate the given popup content out, fetching the
 * activity's current popup window at click time instead of keeping its own.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.SessionDetailActivity;

/**
 * The index popup's close text: fades the popup out.
 */
public class PopupCloseClickListener implements View.OnClickListener {
   final SessionDetailActivity activity;
   private final View popupView;

   public PopupCloseClickListener(SessionDetailActivity activity, View popupView) {
      this.activity = activity;
      this.popupView = popupView;
   }

   public void onClick(View view) {
      SessionDetailActivity.animatePopupOut(this.activity, this.popupView, SessionDetailActivity.getPopupWindow(this.activity));
   }
}
