/*
 * Grid adapter that shows a square thumbnail and a title for each VedioData. It keeps the list
 * given to its constructor as its backing list, and appendVideos adds a later page to that list
 * and redraws. Cells are recycled through a GridItemHolder stored in the view tag. Each bind loads
 * the thumbnail through ImageLoaderUtil.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.beans.VedioBean;

import java.util.ArrayList;
import java.util.List;

public class VedioGridAdapter extends BaseAdapter
{

    List<VedioBean.VedioData> videos;
    private Context context;

    public VedioGridAdapter(Context context1, List<VedioBean.VedioData> list)
    {
        videos = new ArrayList<>();
        context = context1;
        videos = list;
    }

    /**
     * Adds to the backing list in place, so a caller still holding that list also sees the new
     * items.
     */
    public void appendVideos(List<VedioBean.VedioData> list)
    {
        Log.d("=============addVedioData==========", "msg");
        videos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return videos.size();
    }

    @Override
    public Object getItem(int i)
    {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        GridItemHolder holder;
        // A new cell is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder is taken from the view's tag.
        if(view == null)
        {
            view = View.inflate(context, R.layout.vedio_grid_item, null);
            holder = new GridItemHolder(this);
            holder.thumbnail = (ImageView)view.findViewById(R.id.vedio_item_thumbnail);
            holder.title = (TextView)view.findViewById(R.id.vedio_item_title);
            view.setTag(holder);
        } else
        {
            holder = (GridItemHolder)view.getTag();
        }
        // two columns: each cell is half the screen width minus a margin
        int j = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth() / 2 - 100;
        // On a screen 1080 pixels wide, j is 1080 / 2 - 100 = 440, so the thumbnail's width and
        // height and the title's width are all 440 pixels.
        ViewGroup.LayoutParams layoutparams = holder.thumbnail.getLayoutParams();
        ViewGroup.LayoutParams layoutparams1 = holder.title.getLayoutParams();
        layoutparams.width = j;
        layoutparams1.width = j;
        layoutparams.height = j;
        holder.title.setText(videos.get(i).Name);
        ImageLoaderUtil.getInstance().display(videos.get(i).Thumbnail, holder.thumbnail);
        return view;
    }
}
