/*
 * Orders SessionDataBean records by their date string and breaks ties by startTime.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.SessionActivity;
import com.zalriro.cq.beans.SessionDataBean;

import java.util.Comparator;

/**
 * Puts sessions in date order ("yyyy-MM-dd" sorts as text), then by start time, so the sessions
 * of one month sit next to each other.
 */
public class MonthComparator implements Comparator<SessionDataBean> {
   final SessionActivity activity;

   public MonthComparator(SessionActivity activity) {
      this.activity = activity;
   }

   public int compare(SessionDataBean first, SessionDataBean second) {
      int result = first.date.compareTo(second.date);
      if (result == 0) {
         // Uses an explicit comparison instead of subtraction, so large startTime values cannot
         // overflow; equal dates with 900 and 1200 give -1.
         result = first.startTime < second.startTime ? -1 : (first.startTime == second.startTime ? 0 : 1);
      }
      return result;
   }
}
