/*
 * Adapts a list of Medal values to a grid: getView reuses or inflates a cell and fills its icon,
 * title and progress from the medal at that position. The list is stored without copying, so
 * changes to it show after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import java.util.List;

/**
 * One achievement medal per cell: lit when earned, grey until then, with the progress towards it.
 */
public class MedalAdapter extends BaseAdapter {
	private final Context context;
	private final List<Medal> medals;

	/** A medal: its name, the user's value and the value that earns it. */
	public static class Medal {
		final String title;
		final int value;
		final int goal;

		public Medal(String title, int value, int goal) {
			this.title = title;
			this.value = value;
			this.goal = goal;
		}

		public boolean isEarned() {
			// Reaching the goal exactly counts: value 10 with goal 10 is earned.
			return value >= goal;
		}
	}

	public MedalAdapter(Context context, List<Medal> medals) {
		this.context = context;
		this.medals = medals;
	}

	@Override
	public int getCount() {
		return medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when no recycled view comes in; every field is then set
			// again, so nothing from an earlier medal remains.
			convertView = View.inflate(context, R.layout.item_achieve_medal, null);
		}
		// Example: value 12 with goal 10 shows the lit icon and 10/10; value 3 shows the grey icon
		// and 3/10.
		Medal medal = medals.get(position);
		((ImageView) convertView.findViewById(R.id.medal_icon))
				.setImageResource(medal.isEarned() ? R.drawable.achieve_medal_on : R.drawable.achieve_medal_off);
		((TextView) convertView.findViewById(R.id.medal_title)).setText(medal.title);
		// Past the goal the progress shows the goal reached, not the value.
		((TextView) convertView.findViewById(R.id.medal_progress))
				.setText(Math.min(medal.value, medal.goal) + "/" + medal.goal);
		return convertView;
	}
}
