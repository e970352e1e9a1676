/*
 * Tracks the vertical drag and passes the downward distance to MyHomePage.updateScale, resetting
 * the scale on lift or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.MyHomePage;

/**
 * Pulling the home page down enlarges its cover picture by the distance pulled; letting go puts
 * it back. The touch goes on to the refresh layout.
 */
public class HomeTouchListener implements View.OnTouchListener {

	final MyHomePage homePage;
	/**
	 * -1 marks that no press start has been recorded yet.
	 */
	private float downY = -1;

	public HomeTouchListener(MyHomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives with no recorded start takes its own position as the start.
			if (downY < 0) {
				downY = event.getY();
			}
			// Only downward drags scale: a press at y=100 and a move to y=160 pass 60, and moving
			// above the start changes nothing.
			if (event.getY() > downY) {
				homePage.updateScale((int) (event.getY() - downY));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			homePage.resetScale();
			break;
		}
		return false;
	}
}
