/*
 * Item click listener for the category list that marks the tapped row pressed, stores its position
 * as the category string and reloads videos from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.kulangxiaoyu.vedio.VedioActivity;

public class VedioItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final VedioActivity activity;

    public VedioItemClickListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        activity.selectedView = view;
        view.setPressed(true);
        // Position 0 is the all-types row that VedioListAdapter places first, so it gives category
        // "0"; position i matches entry i - 1 of that adapter's videoList.
        VedioActivity.setCategory(activity, Integer.toString(i));
        // Clearing the adapter makes VedioCallback start a new grid instead of appending to the
        // current one.
        VedioActivity.setVideoAdapter(activity, null);
        VedioActivity.setPageIndex(activity, 1);
        activity.loadVedios();
    }
}
