/*
 * Timer task that hands its search text to the activity's search handler in a Message, so the
 * search itself runs on that handler's thread rather than the timer thread.
 */
package unnamed;

import android.os.Message;

import com.example.kulangxiaoyu.activity.NewFriendActivity;

import java.util.TimerTask;

public class NewFriendSearchTimerTask extends TimerTask {
	
	final NewFriendActivity activity;
	private final String text;

	public NewFriendSearchTimerTask(NewFriendActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		android.os.Message msg = android.os.Message.obtain();
		msg.obj = text;
		activity.getSearchHandler().sendMessage(msg);
	}
}
