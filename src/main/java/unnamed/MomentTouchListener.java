/*
 * Touch listener that always returns false, so it never consumes an event and the view's own touch
 * and click handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.example.kulangxiaoyu.activity.MomentActivity;

public class MomentTouchListener implements OnTouchListener {
	
	final MomentActivity activity;
	public MomentTouchListener(MomentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
