/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * own touch and click handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.vedio.VedioActivity;

public class NoOpTouchListener
    implements android.view.View.OnTouchListener
{

    final VedioActivity activity;

    public NoOpTouchListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return false;
    }
}
