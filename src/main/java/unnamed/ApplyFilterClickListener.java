/*
 * Closes the menu popup with animation when its filter row is tapped. It uses whichever view and
 * window the owning ShowMenuClickListener holds at that moment.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

class ApplyFilterClickListener implements View.OnClickListener {
    final ShowMenuClickListener owner;

    ApplyFilterClickListener(ShowMenuClickListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        MainActivity.callDismissWithAnimation(this.owner.activity, this.owner.menuView, this.owner.popWind);
    }
}
