/*
 * Touch listener for MainActivity that returns false for every touch, so the touched view still
 * handles it itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

public class UpdatePopupTouchInterceptor implements View.OnTouchListener {
    final MainActivity activity;

    public UpdatePopupTouchInterceptor(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
