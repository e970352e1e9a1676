/*
 * Handles the reply to a sign-up request, and the waiting popup is dismissed first in every case.
 * A transport failure, or a ret other than "0", shows a toast. Success stores the submitted
 * account and password, logs in with them and closes the sign-up screen.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.activity.SignActivityEn;
import com.zalriro.cq.beans.InfoBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The answer to a sign-up: on success the new account logs in; else the server's message shows.
 */
public class RegisterCallback extends RequestCallBack<String> {
    final SignActivityEn activity;
    /**
     * The account and password are kept from the request, so a successful reply can save and reuse
     * exactly what was submitted.
     */
    private final String account;
    private final String password;

    public RegisterCallback(SignActivityEn activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        SignActivityEn.getPopup(this.activity).dismiss();
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        SignActivityEn.getPopup(this.activity).dismiss();
        // The body is parsed as it comes, with no payload extraction. When ret is not "0", errDesc
        // carries the message that the toast shows.
        InfoBean result = new Gson().fromJson(responseInfo.result, InfoBean.class);
        if (!"0".equals(result.ret)) {
            Toast.makeText(this.activity, result.errDesc, Toast.LENGTH_SHORT).show();
            return;
        }
        // The credentials are saved under the keys "account" and "password" before login is called
        // with the same values.
        PrefUtils.putString(this.activity, "account", this.account);
        PrefUtils.putString(this.activity, "password", this.password);
        this.activity.login(this.account, this.password);
        this.activity.finish();
    }
}
