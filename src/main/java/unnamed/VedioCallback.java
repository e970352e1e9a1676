/*
 * Receives a page of videos for VedioActivity. It dismisses the progress dialog, and when the
 * response carries the "ret":"0" marker it parses the body with Gson into a VedioBean and feeds
 * the entries into the grid. A null video adapter, as left by TabCheckedListener and
 * VedioItemClickListener before a load, means a first page and gets a new adapter; otherwise the
 * page is appended.
 */
package unnamed;

import android.util.Log;

import com.zalriro.cq.beans.VedioBean;
import com.example.kulangxiaoyu.vedio.VedioActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class VedioCallback extends RequestCallBack<String>
{

    final VedioActivity activity;

    public VedioCallback(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        // Failure only dismisses the dialog and leaves the current grid as it is.
        if(VedioActivity.getProgressDialog(activity) != null)
        {
            VedioActivity.getProgressDialog(activity).dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo)
    {
        if(VedioActivity.getProgressDialog(activity) != null)
            VedioActivity.getProgressDialog(activity).dismiss();
        if(responseinfo.result.contains("\"ret\":\"0\""))
        {
            Log.d("*************************", responseinfo.result);
            activity.vedioBean = activity.gson.fromJson(responseinfo.result, VedioBean.class);
            // Copies errDesc into a fresh list, so the same page can be added to
            // activity.vedioData and also handed to the adapter.
            List<VedioBean.VedioData> arraylist = new ArrayList<>();
            for(int i = 0; i < activity.vedioBean.errDesc.size(); i++)
                arraylist.add(activity.vedioBean.errDesc.get(i));

            for(int j = 0; j < arraylist.size(); j++)
                activity.vedioData.add(arraylist.get(j));

            // A new adapter keeps arraylist as its own backing list, so later appendVideos calls
            // grow that list.
            if(VedioActivity.getVideoAdapter(activity) == null)
            {
                VedioActivity.setVideoAdapter(activity, new VedioGridAdapter(activity.getApplicationContext(), arraylist));
                activity.gridView.setAdapter(VedioActivity.getVideoAdapter(activity));
            } else
            {
                VedioActivity.getVideoAdapter(activity).appendVideos(arraylist);
            }
        }
    }
}
