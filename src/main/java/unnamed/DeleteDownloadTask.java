/*
 * Background task that deletes one in-progress download by its task id through CachingActivity's
 * download manager, reaching the activity through the listener's adapter.
 */
package unnamed;

import android.os.AsyncTask;

import com.example.kulangxiaoyu.vedio.CachingActivity;
import com.youku.service.download.DownloadInfo;

class DeleteDownloadTask extends AsyncTask
{

    final DeleteClickListener listener;
    private final DownloadInfo info;

    protected Boolean deleteDownload(Void... avoid)
    {
        return CachingActivity.getDownloadManager(listener.adapter.activity).deleteDownloading(info.taskId);
    }

    @Override
    protected Object doInBackground(Object... aobj)
    {
        // DeleteClickListener runs this with a Void array, so the cast to Void[] succeeds. The
        // Boolean from deleteDownloading becomes the task result.
        return deleteDownload((Void[])aobj);
    }

    DeleteDownloadTask(DeleteClickListener deleteclicklistener, DownloadInfo downloadinfo)
    {
        listener = deleteclicklistener;
        info = downloadinfo;
    }
}
