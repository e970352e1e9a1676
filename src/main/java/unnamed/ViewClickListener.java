/*
 * Click handler that has the fragment animate the view given at construction, whichever view was
 * actually clicked.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class ViewClickListener implements View.OnClickListener {
   final SportFragment fragment;
   private final View view;

   public ViewClickListener(SportFragment fragment, View view) {
      this.fragment = fragment;
      this.view = view;
   }

   public void onClick(View clickedView) {
      this.fragment.animateView(this.view);
   }
}
