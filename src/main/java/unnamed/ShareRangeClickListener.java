/*
 * Click listener that opens ShareRangeActivity from the achievement fragment. It creates the
 * intent on the first click and reuses it on later clicks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.kulangxiaoyu.activity.ShareRangeActivity;
import com.example.kulangxiaoyu.fragment.AchieveFragment;

public class ShareRangeClickListener implements View.OnClickListener {
    final AchieveFragment fragment;
    /**
     * Built on the first click from the fragment's activity at that time.
     */
    Intent shareIntent;

    public ShareRangeClickListener(AchieveFragment a) {
        fragment = a;
    }

    @Override
    public void onClick(View view) {
        if (shareIntent == null) {
            shareIntent = new Intent(fragment.getActivity(), ShareRangeActivity.class);
            fragment.startActivity(shareIntent);
        } else {
            fragment.startActivity(shareIntent);
        }
    }
}
