package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.pageactivity.AnzhuangActivity;

/**
 * Back button of the guide; it finishes the guide screen.
 */
public class AnzhuangBackListener implements View.OnClickListener {

	final AnzhuangActivity activity;

	public AnzhuangBackListener(AnzhuangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
