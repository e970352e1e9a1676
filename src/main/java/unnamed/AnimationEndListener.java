package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.kulangxiaoyu.activity.CheckMotionActivity;

/**
 * The stroke icon's fade-out: while it runs the activity starts no other; at its end the icon
 * shows the new stroke type and fades back in.
 */
public class AnimationEndListener implements Animation.AnimationListener {
   final CheckMotionActivity activity;
   private final ImageView imageView;
   private final int iconResId;

   public AnimationEndListener(CheckMotionActivity activity, ImageView imageView, int iconResId) {
      this.activity = activity;
      this.imageView = imageView;
      this.iconResId = iconResId;
   }

   public void onAnimationStart(Animation animation) {
      this.activity.animating = true;
   }

   public void onAnimationEnd(Animation animation) {
      this.imageView.setImageResource(this.iconResId);
      Animation fadeIn = AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in);
      fadeIn.setDuration(300L);
      this.imageView.startAnimation(fadeIn);
      this.activity.animating = false;
   }

   public void onAnimationRepeat(Animation animation) {}
}
