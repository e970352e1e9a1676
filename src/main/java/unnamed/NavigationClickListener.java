/*
 * Handles four arrow buttons of CheckMotionActivity: two scroll the chart by one bar width, and
 * two change the selected day and load it, with a toast when no such day exists.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.CheckMotionActivity;

import java.util.List;

/**
 * The motion check's arrows. The day arrows step through the day list (newest first, so "back"
 * is the day before); the stroke arrows move the chart one bar left or right.
 */
public class NavigationClickListener implements View.OnClickListener {
   final CheckMotionActivity activity;

   public NavigationClickListener(CheckMotionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // A bar is a fifteenth of the screen width: on a 1080-pixel screen, each arrow moves the
      // target position by 72 pixels.
      int barWidth = CheckMotionActivity.getScreenWidth(this.activity) / 15;
      switch (view.getId()) {
         case R.id.left_btn:
            this.activity.onScrolled(CheckMotionActivity.getScrollView(this.activity).getScrollX() - barWidth);
            break;
         case R.id.up_btn:
            this.activity.onScrolled(CheckMotionActivity.getScrollView(this.activity).getScrollX() + barWidth);
            break;
         case R.id.back:
            showDay(CheckMotionActivity.getSelectedIndex(this.activity) + 1);
            break;
         case R.id.forward:
            showDay(CheckMotionActivity.getSelectedIndex(this.activity) - 1);
            break;
      }
   }

   private void showDay(int index) {
      List dateList = CheckMotionActivity.getDateList(this.activity);
      // The index bounds are checked here, so stepping past either end of the list only shows the
      // toast and keeps the selection.
      if (dateList != null && index >= 0 && index < dateList.size()) {
         CheckMotionActivity.setSelectedIndex(this.activity, index);
         // Only the first ten characters of the entry are passed as the date, so every entry must
         // be at least ten characters long.
         CheckMotionActivity.loadDateOf(this.activity, ((String) dateList.get(index)).substring(0, 10));
      } else {
         Toast.makeText(this.activity, LocaleStrings.getLocalizedString(this.activity, R.string.tip_nodata), Toast.LENGTH_SHORT).show();
      }
   }
}
