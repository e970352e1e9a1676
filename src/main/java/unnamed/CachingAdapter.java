/*
 * List adapter for downloads in progress in CachingActivity. Each row shows a title, a toggle
 * button labelled by download state and a delete button. Rows read their entry from
 * CachingActivity.getDownloadList when bound and attach DownloadToggleListener and
 * DeleteClickListener to that entry. Those listeners post message 0 through the shared handler, so
 * CachingHandler reloads the list and redraws this adapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.vedio.CachingActivity;
import com.youku.service.download.DownloadInfo;

public class CachingAdapter extends BaseAdapter
{

    final CachingActivity activity;
    private LayoutInflater inflater;
    /**
     * Handler shared with the row listeners, which send delayed empty messages on it to trigger a
     * list refresh.
     */
    Handler handler;

    public CachingAdapter(CachingActivity cachingactivity, Context context, Handler handler1)
    {
        activity = cachingactivity;
        inflater = LayoutInflater.from(context);
        handler = handler1;
    }

    @Override
    public int getCount()
    {
        return CachingActivity.getDownloadList(activity).size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position itself, not the DownloadInfo at that position.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DownloadInfo downloadinfo = CachingActivity.getDownloadList(activity).get(i);
        View view1 = inflater.inflate(R.layout.caching_item, null);
        TextView textview = (TextView)view1.findViewById(R.id.caching_item_title);
        Button button = (Button)view1.findViewById(R.id.caching_item_toggle);
        Button button1 = (Button)view1.findViewById(R.id.caching_item_delete);
        textview.setText(downloadinfo.title);
        // State 0, state 3 and states -1, 2 or 5 each get their own label, and any other state
        // keeps the button's layout text. DownloadToggleListener pauses for 0, -1, 2 and 5 and
        // starts for 3.
        if(downloadinfo.state == 0)
            button.setText("\u6B63\u5728\u4E0B\u8F7D");
        else
        if(downloadinfo.state == 3)
            button.setText("\u6682\u505C\u4E2D");
        else
        if(downloadinfo.state == -1 || downloadinfo.state == 2 || downloadinfo.state == 5)
            button.setText("\u7B49\u5F85\u4E2D");
        // Both listeners hold this row's DownloadInfo instance, so a click acts on the entry as it
        // was when the row was bound.
        button.setOnClickListener(new DownloadToggleListener(this, downloadinfo));
        button1.setOnClickListener(new DeleteClickListener(this, downloadinfo));
        return view1;
    }
}
