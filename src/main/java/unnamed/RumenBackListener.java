/*
 * A click handler that closes the guide activity and returns to whatever screen lies beneath it.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.pageactivity.RumenActivity;

/**
 * Back button of the guide; it finishes the guide screen.
 */
public class RumenBackListener implements View.OnClickListener {

	final RumenActivity activity;

	public RumenBackListener(RumenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
