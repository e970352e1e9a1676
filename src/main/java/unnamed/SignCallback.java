/*
 * The callback for the sign-in request only ever shows a toast. On success with ret "0" it shows
 * the formatted day count. Otherwise it shows the server's errDesc, or the transport message on
 * failure.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.SignActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.InfoBean;

/**
 * The answer to today's sign-in: the number of days signed in, or the server's message.
 */
public class SignCallback extends RequestCallBack<String> {
    final SignActivity activity;

    public SignCallback(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        InfoBean result = new Gson().fromJson(responseInfo.result, InfoBean.class);
        // With ret "0", errDesc holds the day count and fills the sign_days placeholder, so
        // errDesc "3" shows the string with 3 in it. With any other ret, errDesc is shown as it
        // is.
        String text = "0".equals(result.ret)
                ? this.activity.getString(R.string.sign_days, result.errDesc) : result.errDesc;
        Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
    }
}
