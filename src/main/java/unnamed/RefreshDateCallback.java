/*
 * Handles the refresh request's reply. A failed request goes straight to autoLogin. A reply whose
 * ret is "0" runs autoLogin and saves today's day of month under refreshdate; any other reply does
 * nothing.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.LoginActivity;
import com.zalriro.cq.beans.InfoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Date;

public class RefreshDateCallback extends RequestCallBack<String> {
    final LoginActivity activity;

    @SuppressWarnings("deprecation")
    public RefreshDateCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LoginActivity.autoLogin(this.activity);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Only fields marked @Expose on InfoBean are filled from the payload that
        // CookieHolder.extractPayload returns.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        InfoBean result = gson.fromJson(CookieHolder
                .extractPayload(responseInfo.result), InfoBean.class);
        if (result.ret.contentEquals("0")) {
            LoginActivity.autoLogin(this.activity);
            // Date.getDate returns the day of the month, 1 to 31, not a full date.
            PrefUtils.putInt(this.activity.getApplicationContext(), "refreshdate", new Date().getDate());
        }
    }
}
