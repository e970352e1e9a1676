/*
 * Click listener on a feed row that calls TrendsAdapter.callOpenTopicDetail for the post at its
 * position.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.adapter.TrendsAdapter;

/**
 * A tap on a feed post's comment area opens the post's detail, ready to comment.
 */
public class TrendsCommentClickListener implements View.OnClickListener {

	final TrendsAdapter adapter;
	private final TrendsAdapter.MyViewHolder holder;
	private final int position;

	public TrendsCommentClickListener(TrendsAdapter adapter, TrendsAdapter.MyViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is made, so a row bound to another post needs a
		// new listener.
		TrendsAdapter.callOpenTopicDetail(adapter, true, position);
	}
}
