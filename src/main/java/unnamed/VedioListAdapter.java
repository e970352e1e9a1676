/*
 * Category list adapter whose rows are a localized all-types entry followed by the Name of each
 * VedioListData, so the count is one more than the list size. Row views are recycled through a
 * ListItemHolder kept in the view tag. Each bind sets a 15 sp title and, for a few theme codes, a
 * background named after the theme.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.zalriro.cq.beans.VedioListBean;

import java.util.ArrayList;
import java.util.List;

public class VedioListAdapter extends BaseAdapter
{

    private List<String> names;
    private String categories[] = {
        "Racquet Grip", "Position and Stance", "Serve", "Let", "Drop", "Transitional Ball", "Smash", "Multi-ball practice", "Flat", "Lob", 
        "Ground and Equipment", "Wonderful Matches", "Others"
    };
    private Context context;
    List<VedioListBean.VedioListData> videoList;

    public VedioListAdapter(Context context1, List<VedioListBean.VedioListData> list)
    {
        names = new ArrayList<>();
        videoList = new ArrayList<>();
        context = context1;
        videoList = list;
        // Names are copied once here, so later changes to the passed list do not change the rows
        // shown. A list of 3 items gives 4 rows.
        names.add(LocaleStrings.getString(context, R.string.vedio_all_types));
        for(int i = 0; i < videoList.size(); i++)
        {
            names.add(videoList.get(i).Name);
            Log.d("===================", (new StringBuilder("list.get(i)")).append(names.get(i)).append(";;;i=").append(i).toString());
        }

    }

    @Override
    public int getCount()
    {
        return names.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position, not the name shown at that position.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        ListItemHolder viewholder;
        if(view == null)
        {
            View view2 = View.inflate(context, R.layout.vedio_type_item, null);
            viewholder = new ListItemHolder(this);
            viewholder.titleView = (TextView)view2.findViewById(R.id.vedio_type_name);
            view2.setTag(viewholder);
            view1 = view2;
        } else
        {
            view1 = view;
            viewholder = (ListItemHolder)view.getTag();
        }
        viewholder.titleView.setTextSize(15F);
        // Themes M5, M1, M4, M9 and Ma, in any case, each pick a drawable named after them. Other
        // themes leave the title's background as the layout or the recycled row set it.
        if(MyApplication.getInstance().themeCode.equalsIgnoreCase("M5"))
            BackgroundUtils.setBackgroundFromName(context, "vedio_select_m5", viewholder.titleView);
        else
        if(MyApplication.getInstance().themeCode.equalsIgnoreCase("M1"))
            BackgroundUtils.setBackgroundFromName(context, "vedio_select_m1", viewholder.titleView);
        else
        if(MyApplication.getInstance().themeCode.equalsIgnoreCase("M4"))
            BackgroundUtils.setBackgroundFromName(context, "vedio_select_m4", viewholder.titleView);
        else
        if(MyApplication.getInstance().themeCode.equalsIgnoreCase("M9"))
            BackgroundUtils.setBackgroundFromName(context, "vedio_select_m9", viewholder.titleView);
        else
        if(MyApplication.getInstance().themeCode.equalsIgnoreCase("Ma"))
            BackgroundUtils.setBackgroundFromName(context, "vedio_select_ma", viewholder.titleView);
        viewholder.titleView.setText(names.get(i));
        return view1;
    }
}
