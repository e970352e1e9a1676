/*
 * One click listener shared by the sport page's icons, dispatching on the clicked view's id. The
 * goal icon opens the goal settings, and the time and calorie icons open a share screen filled
 * from stored preferences. Any other id opens the swing details for the date the page shows. The
 * preferences are read at click time, so the share shows whatever the page last saved.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.HuiPaiDetailsActivity;
import com.example.kulangxiaoyu.activity.SettinggoalActivity;
import com.example.kulangxiaoyu.activity.ShareHealthActivity;
import com.example.kulangxiaoyu.beans.MyContans;
import com.example.kulangxiaoyu.fragment.SportFragment;

/**
 * The icons beside the day's figures on the sport page: the goal icon opens the goal settings,
 * the time and calorie icons share the day's figures, and the other icons open the swing details
 * of the day shown.
 */
public class SportClickListener implements View.OnClickListener {
   final SportFragment fragment;

   public SportClickListener(SportFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.iv_count_icon1:
            // The new goal counts from the next day the page shows.
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), SettinggoalActivity.class));
            break;
         case R.id.iv_count_icon2:
         case R.id.iv_count_icon3:
            // The figures as the page last stored them: minutes, calories and strokes.
            Intent shareIntent = new Intent(this.fragment.getActivity(), ShareHealthActivity.class);
            // Stored seconds become whole minutes by integer division, so "150" gives 2. A missing
            // key falls back to "0".
            shareIntent.putExtra("sportduration", JsonParser.toInt(PrefUtils.getString(this.fragment.getActivity(), MyContans.sporttime, "0")) / 60);
            shareIntent.putExtra("caloriTotal", JsonParser.toInt(PrefUtils.getString(this.fragment.getActivity(), MyContans.calori, "0")));
            shareIntent.putExtra("totaltimes", JsonParser.toInt(PrefUtils.getString(this.fragment.getActivity(), MyContans.totaltimes, "0")));
            this.fragment.startActivity(shareIntent);
            break;
         // default catches every other view this listener is set on, and all of them open the
         // details.
         default:
            // The stroke icons: the swing details of the day shown, as the stroke bar opens them.
            Intent intent = new Intent(this.fragment.getActivity(), HuiPaiDetailsActivity.class);
            // The date view's displayed text goes into the timeStemp extra, so the detail screen
            // gets the date in exactly the format the page shows.
            intent.putExtra("timeStemp", SportFragment.getDateView(this.fragment).getText().toString());
            this.fragment.startActivity(intent);
            break;
      }
   }
}
