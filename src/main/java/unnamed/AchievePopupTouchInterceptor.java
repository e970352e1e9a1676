/*
 * Touch listener for the achievement fragment's popup. It returns false for every event, so
 * touches are never consumed here and reach the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.fragment.AchieveFragment;

public class AchievePopupTouchInterceptor implements View.OnTouchListener {

    final AchieveFragment fragment;

    public AchievePopupTouchInterceptor(AchieveFragment a) {
        fragment = a;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
