/*
 * Closes the menu popup with animation when a touch on its background container ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

class MenuTouchListener implements View.OnTouchListener {
    final ShowMenuClickListener owner;

    MenuTouchListener(ShowMenuClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity.callDismissWithAnimation(this.owner.activity, this.owner.menuView, this.owner.popWind);
        }
        // Returning true for every action, ACTION_DOWN included, is what lets the container
        // receive the rest of the gesture through ACTION_UP.
        return true;
    }
}
