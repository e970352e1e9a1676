/*
 * Runnable posted one second after the achieve tab is checked; it dismisses the fragment's popup
 * window.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.AchieveFragment;

class DismissDialogTask implements Runnable {
    final AchieveTabCheckListener listener;

    DismissDialogTask(AchieveTabCheckListener checkListener) {
        super();
        this.listener = checkListener;
    }

    @Override
    public void run() {
        AchieveFragment.getPopupWindow(listener.fragment).dismiss();
    }
}
