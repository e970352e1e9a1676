/*
 * Forwards a click on the community page's post button to QuanziFragment.openPostActivity.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.fragment.QuanziFragment;

/**
 * The community page's post button opens the post editor.
 */
public class PostButtonClickListener implements View.OnClickListener {

	final QuanziFragment fragment;

	public PostButtonClickListener(QuanziFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		QuanziFragment.openPostActivity(fragment);
	}
}
