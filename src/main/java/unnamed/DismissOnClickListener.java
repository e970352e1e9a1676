/*
 * Closes the dropdown popup when its apply button is tapped, doing nothing beyond what the cancel
 * button does.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

class DismissOnClickListener implements View.OnClickListener {
    final ShowDropdownClickListener owner;
    private final PopupWindow popWind;

    DismissOnClickListener(ShowDropdownClickListener owner, PopupWindow popWind) {
        this.owner = owner;
        this.popWind = popWind;
    }

    public void onClick(View v) {
        this.popWind.dismiss();
    }
}
