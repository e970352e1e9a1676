/*
 * Switches VedioActivity between its hot and last tabs. It restyles the two tab buttons for the
 * current theme, sets the sort key and restarts loading from page 1. Clearing the video adapter
 * before loadVedios makes VedioCallback build a new adapter for the fresh results instead of
 * appending to the old ones. Any other checked id does nothing.
 */
package unnamed;

import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.vedio.VedioActivity;

public class TabCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final VedioActivity activity;

    public TabCheckedListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(i == R.id.vedio_hot)
        {
            // Theme code KU, in any case, uses the selected-tab colour and the shared tab shape.
            // Every other theme looks up resources by name: for theme M5, the selected button gets
            // activity_topicdetail_M5 and the other button gets vedio_remen_shape_M5.
            if(MyApplication.getInstance().themeCode.equalsIgnoreCase("KU"))
            {
                VedioActivity.getHotButton(activity).setBackgroundColor(activity.getResources().getColor(R.color.vedio_tab_selected));
                VedioActivity.getLastButton(activity).setBackgroundResource(R.drawable.vedio_tab_shape);
            } else
            {
                BackgroundUtils.setColorFromName(VedioActivity.getContext(activity), (new StringBuilder("activity_topicdetail_")).append(MyApplication.getInstance().themeCode).toString(), VedioActivity.getHotButton(activity));
                BackgroundUtils.setBackgroundFromName(VedioActivity.getContext(activity), (new StringBuilder("vedio_remen_shape_")).append(MyApplication.getInstance().themeCode).toString(), VedioActivity.getLastButton(activity));
            }
            // The sort key goes to the next load, and the page index restarts at 1 so the new
            // ordering begins from its first page.
            VedioActivity.setSort(activity, "hot");
            VedioActivity.setPageIndex(activity, 1);
            VedioActivity.setVideoAdapter(activity, null);
            activity.loadVedios();
        } else
        if(i == R.id.vedio_last)
        {
            // Mirrors the hot branch, with the roles of the two buttons swapped.
            if(MyApplication.getInstance().themeCode.equalsIgnoreCase("ku"))
            {
                VedioActivity.getHotButton(activity).setBackgroundResource(R.drawable.vedio_tab_shape);
                VedioActivity.getLastButton(activity).setBackgroundColor(activity.getResources().getColor(R.color.vedio_tab_selected));
            } else
            {
                BackgroundUtils.setColorFromName(VedioActivity.getContext(activity), (new StringBuilder("activity_topicdetail_")).append(MyApplication.getInstance().themeCode).toString(), VedioActivity.getLastButton(activity));
                BackgroundUtils.setBackgroundFromName(VedioActivity.getContext(activity), (new StringBuilder("vedio_remen_shape_")).append(MyApplication.getInstance().themeCode).toString(), VedioActivity.getHotButton(activity));
            }
            VedioActivity.setSort(activity, "last");
            VedioActivity.setPageIndex(activity, 1);
            VedioActivity.setVideoAdapter(activity, null);
            activity.loadVedios();
        }
    }
}
