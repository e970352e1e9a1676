/*
 * Runs on the main looper, so offset changes and invalidate happen on the UI thread. Each message
 * from PickerScrollTask moves the offset one step.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.kulangxiaoyu.views.AddrePickerView;

/**
 * Moves an AddrePickerView's list back to rest after a drag, 2 px per step. At rest it stops
 * the timer task and reports the item now in the middle.
 */
public class PickerScrollHandler extends Handler {
    private static final float SPEED = 2;
    final AddrePickerView view;

    public PickerScrollHandler(AddrePickerView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        float offset = AddrePickerView.getScrollOffset(view);
        // Within one step of zero the offset snaps to 0. For example, 1.5 ends at 0 rather than
        // overshooting to -0.5.
        if (Math.abs(offset) < SPEED) {
            AddrePickerView.setScrollOffset(view, 0);
            PickerScrollTask task = AddrePickerView.getScrollTask(view);
            // Selection is reported only while a task is running, and the task is cleared so the
            // selection is reported once.
            if (task != null) {
                task.cancel();
                AddrePickerView.setScrollTask(view, null);
                AddrePickerView.dispatchSelect(view);
            }
        } else {
            // Moves 2 px toward zero from either side: 7 becomes 5 and -7 becomes -5.
            AddrePickerView.setScrollOffset(view, offset - Math.signum(offset) * SPEED);
        }
        view.invalidate();
    }
}
