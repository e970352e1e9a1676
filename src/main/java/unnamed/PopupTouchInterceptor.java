/*
 * Touch listener that neither acts nor consumes anything; the constructor argument is ignored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the screens' full-page popups: it sees the touches but leaves them to the
 * popup (its own buttons and the outside-touch dismissal).
 */
public class PopupTouchInterceptor implements View.OnTouchListener {

	/** screen: the activity or fragment showing the popup; the interceptor needs nothing of it. */
	public PopupTouchInterceptor(Object screen) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// false passes every event on to the popup.
		return false;
	}
}
