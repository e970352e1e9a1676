/*
 * An adapter over one month's sessions. Each row shows the date and the formatted start time, then
 * battingNum and goal as plain numbers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.beans.SessionDataBean;

import java.util.List;

/**
 * One month's sessions on the session screen: each row shows the day and start time, the
 * strokes and the overall rating.
 */
public class SessionListAdapter extends BaseAdapter {
   private final Context context;
   /**
    * The list is kept by reference, so callers that change it must call notifyDataSetChanged.
    */
   private final List<SessionDataBean> sessions;

   public SessionListAdapter(Context context, List<SessionDataBean> sessions) {
      this.context = context;
      this.sessions = sessions;
   }

   public int getCount() {
      return this.sessions.size();
   }

   public Object getItem(int position) {
      return this.sessions.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (view == null) {
         // A row is inflated only when none is recycled. All three texts are set below, so a
         // reused row shows no old data.
         view = View.inflate(this.context, R.layout.item_session_list, null);
      }
      // The numbers go through Integer.toString because setText with a bare int would be read as a
      // string resource id and fail to resolve.
      SessionDataBean session = this.sessions.get(position);
      ((TextView) view.findViewById(R.id.session_time_text)).setText(session.date + " " + DateUtils.formatTime(session.startTime));
      ((TextView) view.findViewById(R.id.session_batting_text)).setText(Integer.toString(session.battingNum));
      ((TextView) view.findViewById(R.id.session_goal_text)).setText(Integer.toString(session.goal));
      return view;
   }
}
