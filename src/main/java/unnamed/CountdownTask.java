/*
 * On each timer tick, sends the current countDown to the activity's handler as msg.what and then
 * decrements it, so CountdownHandler sees 60, 59 and so on down to 0.
 */
package unnamed;

import android.os.Message;

import com.example.kulangxiaoyu.activity.LoginActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    final LoginActivity activity;

    public CountdownTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void run() {
        Message message = Message.obtain();
        LoginActivity loginActivity = this.activity;
        int i = loginActivity.countDown;
        loginActivity.countDown = i - 1;
        // The value before the decrement is sent, so starting from 60 the 61st tick carries 0.
        message.what = i;
        this.activity.handler.sendMessage(message);
    }
}
