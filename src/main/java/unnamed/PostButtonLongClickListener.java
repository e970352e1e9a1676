/*
 * Forwards a long press on the post button to QuanziFragment.openSlideMenu.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.fragment.QuanziFragment;

/**
 * A long press on the post button opens the main screen's slide menu.
 */
public class PostButtonLongClickListener implements View.OnLongClickListener {

	final QuanziFragment fragment;

	public PostButtonLongClickListener(QuanziFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		QuanziFragment.openSlideMenu(fragment);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
