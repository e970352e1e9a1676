/*
 * Receives the category list for VedioActivity. When the response contains the "ret":"0" marker,
 * it parses the body with Gson into a VedioListBean, appends each entry to activity.listData and
 * installs a new VedioListAdapter on the list view. The progress dialog is dismissed only in that
 * branch, and failure is ignored.
 */
package unnamed;

import android.util.Log;

import com.zalriro.cq.beans.VedioListBean;
import com.example.kulangxiaoyu.vedio.VedioActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class VedioListCallback extends RequestCallBack<String>
{

    final VedioActivity activity;

    public VedioListCallback(VedioActivity vedioactivity)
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
        if(responseinfo.result.contains("\"ret\":\"0\""))
        {
            Log.d("===================", responseinfo.result);
            activity.listBean = activity.gson.fromJson(responseinfo.result, VedioListBean.class);
            for(int i = 0; i < activity.listBean.errDesc.size(); i++)
            {
                activity.listData.add(activity.listBean.errDesc.get(i));
                Log.d("===================", activity.listData.get(i).Name);
            }

            // VedioListAdapter copies the names when it is built, so building a new one here is
            // what makes the new entries visible.
            VedioListAdapter videolistadapter = new VedioListAdapter(activity.getApplicationContext(), activity.listData);
            activity.listView.setAdapter(videolistadapter);
            if(VedioActivity.getProgressDialog(activity) != null)
                VedioActivity.getProgressDialog(activity).dismiss();
        }
    }
}
