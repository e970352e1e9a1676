/*
 * Touch interceptor for the menu popup that returns false, leaving every event to the popup's own
 * dispatch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchInterceptor implements View.OnTouchListener {
    final ShowMenuClickListener owner;

    MenuTouchInterceptor(ShowMenuClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
