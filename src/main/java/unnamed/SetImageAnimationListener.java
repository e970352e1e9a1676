/*
 * Swaps an ImageView's image to a given resource once an animation ends, so the old image stays
 * visible for the whole animation.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.example.kulangxiaoyu.activity.MainActivity;

public class SetImageAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    private final ImageView imageView;
    private final int imageResId;

    public SetImageAnimationListener(MainActivity mainActivity, ImageView imageView, int imageResId) {
        this.activity = mainActivity;
        this.imageView = imageView;
        this.imageResId = imageResId;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called once after the final repeat, so a repeating animation changes the image only at
        // its very end.
        this.imageView.setImageResource(this.imageResId);
    }
}
