/*
 * Click listener bound to one post position; a tap hands that post from the adapter's news list to
 * callShareNews.
 */
package unnamed;

import android.view.View;

import com.zalriro.cq.adapter.TrendsAdapter;

/**
 * A tap on a feed post's share area shares the post.
 */
public class TrendsShareClickListener implements View.OnClickListener {

	final TrendsAdapter adapter;
	private final int position;

	public TrendsShareClickListener(TrendsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The post is looked up at tap time, so it follows any change to the list at that
		// position.
		TrendsAdapter.callShareNews(adapter, TrendsAdapter.getNewsList(adapter).get(position));
	}
}
