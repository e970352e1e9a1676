/*
 * Opens the content of a tapped class row by passing the row position unchanged to
 * openClassContent, so position 0 matches the adapter's extra-class row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.kulangxiaoyu.activity.MicroClassroomActivity;

public class MicroClassroomItemClickListener implements OnItemClickListener {
	
	final MicroClassroomActivity activity;

	public MicroClassroomItemClickListener(MicroClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View convertView, int position, long id) {
		activity.openClassContent(position);
	}
}
