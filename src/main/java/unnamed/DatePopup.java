/*
 * Builds and shows a focusable dropdown date picker in its constructor, so creating one is showing
 * it. The constructor clears the shared selectedDate, seeds the picker from the label's text and
 * hooks up the confirm button. onClick writes the picked day to selectedDate before dismissing, so
 * a dismiss listener reads the new value.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date picker that drops down under a date label. It opens on the label's day; its confirm
 * button stores the picked day ("yyyy-MM-dd") in the static selectedDate and closes it. Closing it
 * any other way leaves selectedDate null, which the dismiss listener reads as "no day chosen".
 */
public class DatePopup extends PopupWindow implements View.OnClickListener {
   public static String selectedDate;
   private final DatePicker datePicker;

   public DatePopup(Context context, TextView dateView) {
      super(View.inflate(context, R.layout.popup_date, null), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
      // Reset on every open so that a day chosen in an earlier popup is not read as this one's
      // answer.
      selectedDate = null;
      View view = getContentView();
      datePicker = (DatePicker) view.findViewById(R.id.date_picker);
      Calendar calendar = Calendar.getInstance();
      try {
         calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateView.getText().toString()));
      } catch (ParseException e) {
         // a label that is no date opens the picker on today
      }
      // Calendar months count from 0, as DatePicker's do, so the month passes straight through.
      datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
      ((Button) view.findViewById(R.id.btn_date_ok)).setOnClickListener(this);
      // A background lets the back key and outside touches close it.
      setBackgroundDrawable(new BitmapDrawable());
      showAsDropDown(dateView);
   }

   public void onClick(View view) {
      // getMonth is zero-based, hence the +1: year 2020, month 2 and day 5 give "2020-03-05".
      selectedDate = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
            datePicker.getMonth() + 1, datePicker.getDayOfMonth());
      dismiss();
   }
}
