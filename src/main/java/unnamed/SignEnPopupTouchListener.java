/*
 * A touch listener that never consumes events. Returning false means the popup and its views still
 * get every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.SignActivityEn;

/**
 * Sees the touches on the waiting popup but leaves them to the popup.
 */
public class SignEnPopupTouchListener implements View.OnTouchListener {
    final SignActivityEn activity;

    public SignEnPopupTouchListener(SignActivityEn activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
