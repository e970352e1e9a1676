/*
 * Forwards a click on whatever view it is attached to into MainActivity's static share-options
 * helper, using the activity it was built with.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.kulangxiaoyu.activity.MainActivity;

public class MainActionClickListener implements OnClickListener {
	
	final MainActivity activity;
	
	public MainActionClickListener( MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.callShowShareOptions(activity);
	}
}
