/*
 * Receives SMS service events and prints a stack trace only when result is not -1, reading data as
 * the Throwable.
 */
package unnamed;

import cn.smssdk.EventHandler;

import com.example.kulangxiaoyu.activity.LoginActivity;

public class SmsEventHandler extends EventHandler {
    final LoginActivity activity;

    public SmsEventHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void afterEvent(int event, int result, Object data) {
        if (result != -1) {
            ((Throwable) data).printStackTrace();
        }
    }
}
