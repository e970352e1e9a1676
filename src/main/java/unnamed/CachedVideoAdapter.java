/*
 * List adapter that shows one row per entry in CachedActivity's download list, displaying only
 * each entry's title. Every method reads the list through CachedActivity.getDownloadList at call
 * time. Row count and content therefore follow whatever that list holds when the view asks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.vedio.CachedActivity;

public class CachedVideoAdapter extends BaseAdapter
{

    final CachedActivity activity;
    LayoutInflater inflater;

    public CachedVideoAdapter(CachedActivity cachedactivity, Context context)
    {
        activity = cachedactivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return CachedActivity.getDownloadList(activity).size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the entry's title string rather than the download entry itself.
        return CachedActivity.getDownloadList(activity).get(i).title;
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
        // Inflates a fresh row on every call and ignores the recycled view, which is why the
        // ViewHolder lint warning is suppressed.
        View view1 = inflater.inflate(R.layout.cached_item, null);
        ((TextView)view1.findViewById(R.id.cached_item_title)).setText(CachedActivity.getDownloadList(activity).get(i).title);
        return view1;
    }
}
