/*
 * Touch listener that switches on each event's action without handling any case and returns false,
 * so touches pass on to the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.vedio.VedioActivity;

public class VedioTouchListener
    implements android.view.View.OnTouchListener
{

    final VedioActivity activity;

    public VedioTouchListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        }
        return false;
    }
}
