/*
 * Lists the class types for MicroClassroomActivity, taking the row count from the activity and
 * building each row's label from localized strings and its position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MicroClassroomActivity;

public class MicroClassroomAdapter extends BaseAdapter {
	
	final MicroClassroomActivity activity;

	@Override
	public int getCount() {
		return activity.getClassTypeCount();
	}

	@Override
	public Object getItem(int position) {
		// The rows are the class types, one for each position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list offers no view to reuse.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(), R.layout.list_item_training, null);
		}
		TextView textName = (TextView) convertView.findViewById(R.id.textview_train_name);
		// Row 0 is the extra class; any other row shows the grade label, position plus 6
		// formatted, then the begin label, so row 1 shows 7 and row 2 shows 8.
		if (position == 0) {
			textName.setText(LocaleStrings.getString(activity.getApplicationContext(), R.string.string_class_extra));
		} else {
			textName.setText(LocaleStrings.getString(activity.getApplicationContext(), R.string.string_class_grade)+ NumberFormatUtils.format(position+6)+LocaleStrings.getString(activity.getApplicationContext(), R.string.string_class_begin));
		}
		return convertView;
	}

	public MicroClassroomAdapter(MicroClassroomActivity activity) {
		this.activity = activity;
	}
	
}
