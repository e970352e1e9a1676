/*
 * HTTP callback for VedioActivity requests whose response is not applied anywhere. Failure does
 * nothing, and success only tests the body for the "ret":"0" marker. Neither path changes the
 * activity or the UI.
 */
package unnamed;

import com.example.kulangxiaoyu.vedio.VedioActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class IgnoreResponseCallback extends RequestCallBack<String>
{

    final VedioActivity activity;

    public IgnoreResponseCallback(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo)
    {
        responseinfo.result.contains("\"ret\":\"0\"");
    }
}
