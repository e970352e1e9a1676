/*
 * Touch listener that never consumes an event: returning false lets the view's own touch and click
 * handling run as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class IgnoreTouchListener implements View.OnTouchListener {
    final SportFragment fragment;

    public IgnoreTouchListener(SportFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
