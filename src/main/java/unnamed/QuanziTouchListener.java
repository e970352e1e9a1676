/*
 * A touch listener on the community refresh layout that never consumes events. Returning false
 * passes every touch on to the layout's own pull handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalriro.cq.fragment.QuanziFragment;

/**
 * Touches on the community page's refresh layout; they are not consumed, so the layout still
 * handles its pull.
 */
public class QuanziTouchListener implements View.OnTouchListener {

	final QuanziFragment fragment;

	public QuanziTouchListener(QuanziFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
