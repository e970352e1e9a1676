/*
 * Click listener for a download row's delete button that starts a DeleteDownloadTask for the row's
 * entry and asks the adapter's handler to refresh the list.
 */
package unnamed;

import android.view.View;

import com.youku.service.download.DownloadInfo;

class DeleteClickListener
    implements android.view.View.OnClickListener
{

    final CachingAdapter adapter;
    private final DownloadInfo info;

    DeleteClickListener(CachingAdapter cachingadapter, DownloadInfo downloadinfo)
    {
        adapter = cachingadapter;
        info = downloadinfo;
    }

    @Override
    public void onClick(View view)
    {
        (new DeleteDownloadTask(this, info)).execute(new Void[0]);
        // Message 0 reaches CachingHandler after 100 ms, which reloads the list and redraws the
        // adapter.
        adapter.handler.sendEmptyMessageDelayed(0, 100L);
    }
}
