/*
 * Run repeatedly by a Timer on its own thread. Each run sends an empty message so that the handler
 * does the view work on the main thread.
 */
package unnamed;

import android.os.Handler;

import com.example.kulangxiaoyu.views.AddrePickerView;

import java.util.TimerTask;

/**
 * Timer step of AddrePickerView's settle-back after a drag: each run asks the view's handler,
 * on the main thread, to move the list one step back towards rest.
 */
public class PickerScrollTask extends TimerTask {
    final AddrePickerView view;
    final Handler handler;

    public PickerScrollTask(AddrePickerView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
