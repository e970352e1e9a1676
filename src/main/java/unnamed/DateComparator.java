/*
 * Orders strings that begin with a date for sorting, comparing only their first ten characters
 * parsed with the fragment's shared date format.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.SportFragment;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator {
   final SportFragment fragment;

   public DateComparator(SportFragment fragment) {
      this.fragment = fragment;
   }

   public int compare(Object first, Object second) {
      return this.compareDates((String)first, (String)second);
   }

   /**
    * The second date is compared to the first, so later dates sort earlier. A parse error is
    * logged and the pair counts as equal, and a string shorter than ten characters makes substring
    * throw.
    */
   public int compareDates(String first, String second) {
      int result = 0;

      try {
         Date secondDate = SportFragment.getDateFormat(this.fragment).parse(second.substring(0, 10));
         Date firstDate = SportFragment.getDateFormat(this.fragment).parse(first.substring(0, 10));
         result = secondDate.compareTo(firstDate);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      return result;
   }
}
