/*
 * Closes the fragment's popup window once an animation reaches its end, so the popup stays visible
 * while the animation plays; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class AnimationEndDismissListener implements Animation.AnimationListener {
   final SportFragment fragment;

   public AnimationEndDismissListener(SportFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationEnd(Animation animation) {
      SportFragment.getPopupWindow(this.fragment).dismiss();
   }

   public void onAnimationRepeat(Animation animation) {}

   public void onAnimationStart(Animation animation) {}
}
