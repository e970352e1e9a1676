/*
 * Touch listener that returns false for every event, so touches are never consumed and reach the
 * view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

public class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    public MainTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
