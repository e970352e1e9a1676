package unnamed;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.example.kulangxiaoyu.activity.MainActivity;

public class DismissPopupAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    private final PopupWindow popupWindow;

    public DismissPopupAnimationListener(MainActivity mainActivity, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.popupWindow.dismiss();
    }
}
