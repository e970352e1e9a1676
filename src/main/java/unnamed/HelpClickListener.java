/*
 * On click, hands the menu view and the activity's current help popup to
 * SessionActivity.animateDismiss, which runs the exit animation; the popup is read at click time.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.SessionActivity;

/**
 * The help popup's close text: swings the popup out.
 */
public class HelpClickListener implements View.OnClickListener {
   final SessionActivity activity;
   private final View menuView;

   public HelpClickListener(SessionActivity activity, View menuView) {
      this.activity = activity;
      this.menuView = menuView;
   }

   public void onClick(View view) {
      SessionActivity.animateDismiss(this.activity, this.menuView, SessionActivity.getHelpPopup(this.activity));
   }
}
