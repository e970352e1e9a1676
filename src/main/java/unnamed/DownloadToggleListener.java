/*
 * Click listener for a download row's toggle button that pauses or resumes the row's download by
 * task id and then schedules a list refresh.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.vedio.CachingActivity;
import com.youku.service.download.DownloadInfo;

class DownloadToggleListener
    implements android.view.View.OnClickListener
{

    final CachingAdapter adapter;
    private final DownloadInfo info;

    DownloadToggleListener(CachingAdapter cachingadapter, DownloadInfo downloadinfo)
    {
        adapter = cachingadapter;
        info = downloadinfo;
    }

    @Override
    public void onClick(View view)
    {
        // States 0, 5, -1 and 2 lead to pauseDownload and state 3 to startDownload. Any other
        // state makes no manager call but still schedules the refresh.
        if(info.state == 0 || info.state == 5 || info.state == -1 || info.state == 2)
            CachingActivity.getDownloadManager(adapter.activity).pauseDownload(info.taskId);
        else
        if(info.state == 3)
            CachingActivity.getDownloadManager(adapter.activity).startDownload(info.taskId);
        // Message 0 after 200 ms makes CachingHandler reload the list, so the row is rebound from
        // the reloaded entries.
        adapter.handler.sendEmptyMessageDelayed(0, 200L);
    }
}
