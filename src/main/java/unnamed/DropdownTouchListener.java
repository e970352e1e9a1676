/*
 * Touch interceptor for the dropdown popup that returns false, so every touch goes on to the
 * popup's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class DropdownTouchListener implements View.OnTouchListener {
    final ShowDropdownClickListener owner;

    DropdownTouchListener(ShowDropdownClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
