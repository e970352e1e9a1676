/*
 * Stops the LE scan and closes the update popup with animation, passing anchorView in the slot the
 * menu listeners use for their menu view.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.MainActivity;

public class ShowPopupClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final View anchorView;

    public ShowPopupClickListener(MainActivity mainActivity, View anchorView) {
        this.activity = mainActivity;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getBluetoothAdapter(this.activity).stopLeScan(MainActivity.getLeScanCallback(this.activity));
        MainActivity.callDismissWithAnimation(this.activity, this.anchorView, MainActivity.getUpdatePopup(this.activity));
    }
}
