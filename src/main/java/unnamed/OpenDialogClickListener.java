/*
 * Each click opens a new date popup, stores it in the fragment's dateHolder and makes the fragment
 * its dismiss listener, so the fragment is told when it closes.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class OpenDialogClickListener implements View.OnClickListener {
   final SportFragment fragment;

   public OpenDialogClickListener(SportFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.dateHolder = new DatePopup(SportFragment.getApp(this.fragment), SportFragment.getDateView(this.fragment));
      this.fragment.dateHolder.setOnDismissListener(this.fragment);
   }
}
