/*
 * Checks the sign-up form in a fixed order and shows the first error as a toast. When nothing
 * fails, it shows the waiting popup and starts the registration.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.SignActivityEn;

/**
 * Checks the sign-up form (an email or a user name, a password typed twice alike) and sends it.
 */
public class SignEnRegisterClickListener implements View.OnClickListener {
    final SignActivityEn activity;

    public SignEnRegisterClickListener(SignActivityEn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the passwords are not, so spaces in a password count and must
        // match exactly.
        String account = SignActivityEn.getAccountInput(this.activity).getText().toString().trim();
        String password = SignActivityEn.getPasswordInput(this.activity).getText().toString();
        String confirm = SignActivityEn.getConfirmInput(this.activity).getText().toString();
        int error = 0;
        // The checks stop at the first failure. For example, an empty password reports sign_empty
        // even when the account is also invalid, and an empty confirm field is caught only by the
        // mismatch check.
        if (account.length() == 0 || password.length() == 0) {
            error = R.string.sign_empty;
        } else if (!this.activity.isEmailValid(account) && !this.activity.isUsernameValid(account)) {
            error = R.string.sign_account_invalid;
        } else if (!password.equals(confirm)) {
            error = R.string.sign_password_mismatch;
        }
        // 0 means no error, since a real string resource id is never 0.
        if (error != 0) {
            Toast.makeText(this.activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup is shown before the request starts, and RegisterCallback dismisses it when the
        // reply arrives.
        SignActivityEn.showPopup(this.activity);
        this.activity.register(account, password);
    }
}
