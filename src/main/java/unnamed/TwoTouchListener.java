/*
 * Touch listener holding the adapter and a CircleRefreshLayout that lets every touch through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.views.CircleRefreshLayout;

/**
 * Touches on the refresh layout of the board at pager position 1; they are not consumed, so
 * the layout still handles its pull.
 */
public class TwoTouchListener implements View.OnTouchListener {
	final AthleticsAdapter adapter;
	final CircleRefreshLayout circleRefreshLayout;

	public TwoTouchListener(AthleticsAdapter adapter, CircleRefreshLayout circleRefreshLayout) {
		this.adapter = adapter;
		this.circleRefreshLayout = circleRefreshLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// false tells the platform the listener did not handle the event, so the view's
		// onTouchEvent still runs and the pull keeps working.
		return false;
	}
}
