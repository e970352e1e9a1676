/*
 * Updates the button from getLoginButton on each CountdownTask tick. A positive value becomes the
 * button text. A tick of 0 restores the retry label, the ready background and clickability, resets
 * countDown to 60 and cancels the timer task.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.LoginActivity;

public class CountdownHandler extends Handler {
    final LoginActivity activity;

    public CountdownHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int i = msg.what;
        if (i > 0) {
            LoginActivity.getLoginButton(this.activity).setText("" + i);
            return;
        }
        LoginActivity.getLoginButton(this.activity).setText("重新获取");
        LoginActivity.getLoginButton(this.activity).setBackgroundResource(R.drawable.code_btn_ready);
        LoginActivity.getLoginButton(this.activity).setClickable(true);
        this.activity.countDown = 60;
        LoginActivity.getCountDownTask(this.activity).cancel();
    }
}
