/*
 * An item listener for one month's nested session list. It maps the shown month position back to
 * the adapter's data and opens the tapped session.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalriro.cq.adapter.SessionAdapter;
import com.zalriro.cq.beans.MonthSessionBean;

import java.util.List;

/**
 * A session row of one month: opens its detail. The month row's position is the shown one, so it
 * is read back to front as the adapter shows the months.
 */
public class SessionItemClickListener implements AdapterView.OnItemClickListener {
   final SessionAdapter adapter;
   private final int monthPosition;

   public SessionItemClickListener(SessionAdapter adapter, int monthPosition) {
      this.adapter = adapter;
      this.monthPosition = monthPosition;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      List sessions = SessionAdapter.getSessions(this.adapter);
      // For example, with 5 months, shown month 0 is data index 4 and shown month 4 is data index
      // 0.
      MonthSessionBean month = (MonthSessionBean) sessions.get(sessions.size() - 1 - this.monthPosition);
      // The row position indexes the month's sessionList directly, in the order the nested list
      // shows it.
      SessionAdapter.openSessionDetail(this.adapter, month.sessionList.get(position));
   }
}
