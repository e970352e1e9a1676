/*
 * List adapter over the task list given at construction; each row reuses a recycled view when one
 * is passed in and fills all four text fields again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.TaskBean;

import java.util.List;

/**
 * One task per row: its name, the progress of the user's records towards it, the points it
 * earns, and whether it is done.
 */
public class TaskAdapter extends BaseAdapter {
	private final Context context;
	private final List<TaskBean.errDesc.Task> tasks;

	public TaskAdapter(Context context, List<TaskBean.errDesc.Task> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// The list is held as given, so changes made to it show after notifyDataSetChanged.
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_task, null);
		}
		// Every field is set for each row, so a recycled row never keeps the previous task's text.
		// Progress 3 and Target 10 show as 3/10 and Points 20 as +20; only Done "1" shows the done
		// text, any other value, null included, the open one.
		TaskBean.errDesc.Task task = tasks.get(position);
		((TextView) convertView.findViewById(R.id.task_title)).setText(task.Title);
		((TextView) convertView.findViewById(R.id.task_progress)).setText(task.Progress + "/" + task.Target);
		((TextView) convertView.findViewById(R.id.task_points)).setText("+" + task.Points);
		((TextView) convertView.findViewById(R.id.task_done))
				.setText("1".equals(task.Done) ? R.string.award_task_done : R.string.award_task_open);
		return convertView;
	}
}
