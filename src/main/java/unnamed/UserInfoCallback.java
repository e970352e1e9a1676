/*
 * Reads the user-info reply. When its payload contains ret 0, it stores the reported UserName as
 * the login activity's phone; failures are ignored.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.LoginActivity;
import com.zalriro.cq.beans.SelfInfoBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoCallback extends RequestCallBack<String> {
    final UserInfoRequest owner;

    UserInfoCallback(UserInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        String body_info = CookieHolder.extractPayload(responseInfo.result);
        // Success is a plain text match on "ret":"0" in the payload, made before any parsing.
        if (body_info.contains("\"ret\":\"0\"")) {
            SelfInfoBean userinfo = gson.fromJson(CookieHolder.extractPayload(responseInfo.result), SelfInfoBean.class);

            // owner.owner.activity reaches the LoginActivity through UserInfoRequest and the
            // LoginCallback that queued it.
            LoginActivity.setPhone(this.owner.owner.activity,
                    userinfo.errDesc.UserName);
        }
    }

}
