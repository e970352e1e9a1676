/*
 * Compares two strokes by the seconds that DateUtils.parseTime gets from their Time field, whether
 * it holds a number or a date text.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.SessionActivity;
import com.example.kulangxiaoyu.beans.Data;

import java.util.Comparator;

/**
 * Puts a day's strokes in time order, earliest first.
 */
public class DetailTimeComparator implements Comparator<Data> {
   final SessionActivity activity;

   public DetailTimeComparator(SessionActivity activity) {
      this.activity = activity;
   }

   public int compare(Data first, Data second) {
      long firstTime = DateUtils.parseTime(first.Time);
      long secondTime = DateUtils.parseTime(second.Time);
      // A three-way test instead of a subtraction, since the difference of two longs cast to int
      // could flip sign.
      return firstTime < secondTime ? -1 : (firstTime == secondTime ? 0 : 1);
   }
}
