/*
 * Each click builds a fresh DatePopup, which shows itself and clears DatePopup.selectedDate,
 * stores it in the activity, then makes the activity its dismiss listener.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.CheckMotionActivity;

/**
 * The motion check's date label: opens the date picker under it; the activity gets its dismiss.
 */
public class DateLabelClickListener implements View.OnClickListener {
   final CheckMotionActivity activity;

   public DateLabelClickListener(CheckMotionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // The popup is stored before its listener is set, because the next call reads it back
      // through getDatePopup.
      CheckMotionActivity.setDatePopup(this.activity, new DatePopup(this.activity, CheckMotionActivity.getDateLabel(this.activity)));
      CheckMotionActivity.getDatePopup(this.activity).setOnDismissListener(this.activity);
   }
}
