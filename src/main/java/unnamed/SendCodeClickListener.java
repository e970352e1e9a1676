/*
 * Starts the code countdown and requests a verification code for the phone number given at
 * construction. It also stores that number in pendingText, clears the code field and locks the
 * button until CountdownHandler unlocks it at zero.
 */
package unnamed;

import android.view.View;

import cn.smssdk.SMSSDK;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.LoginActivity;

public class SendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;
    private final CharSequence mPhoneStr;

    public SendCodeClickListener(LoginActivity loginActivity, CharSequence phoneStr) {
        this.activity = loginActivity;
        mPhoneStr = phoneStr;
    }

    @Override
    public void onClick(View v) {
        this.activity.startCountDown();
        LoginActivity.getLoginButton(this.activity).setBackgroundResource(R.drawable.code_btn_waiting);
        SMSSDK.getVerificationCode("86", mPhoneStr.toString());

        this.activity.pendingText = mPhoneStr.toString();
        LoginActivity.setCodeText(this.activity, "");
        LoginActivity.getLoginButton(this.activity).setClickable(false);
    }
}
