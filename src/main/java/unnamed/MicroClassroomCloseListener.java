/*
 * Closes MicroClassroomActivity when the view it is attached to is clicked, by calling finish on
 * the activity it holds.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.kulangxiaoyu.activity.MicroClassroomActivity;

public class MicroClassroomCloseListener implements OnClickListener {
	
	final MicroClassroomActivity activity;

	public MicroClassroomCloseListener(MicroClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
