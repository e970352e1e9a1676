/*
 * Item click listener for VedioActivity that chooses what to do with the clicked position from the
 * current network state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.vedio.VedioActivity;

public class PlayItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final VedioActivity activity;

    public PlayItemClickListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // With no network, a short toast appears and nothing else happens. On Wi-Fi, the item at
        // position i plays at once. On any other connection, VedioActivity.downloadVideo handles
        // the position instead.
        if(!NetworkUtils.isNetworkAvailable(activity))
            Toast.makeText(activity, R.string.vedio_no_network, Toast.LENGTH_SHORT).show();
        else
        if(NetworkUtils.isWifi(activity))
            VedioActivity.playVideo(activity, i);
        else
            VedioActivity.downloadVideo(activity, i);
    }
}
