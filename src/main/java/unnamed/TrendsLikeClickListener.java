/*
 * Click listener on a feed row's like area that checks the post's isLike before sending a like.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.adapter.TrendsAdapter;

/**
 * A tap on a feed post's like area likes the post, unless it is liked already.
 */
public class TrendsLikeClickListener implements View.OnClickListener {

	final TrendsAdapter adapter;
	private final int position;

	public TrendsLikeClickListener(TrendsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Any isLike other than "1", null included, counts as not liked.
		if (!"1".equals(TrendsAdapter.getNewsList(adapter).get(position).isLike)) {
			// findViewById searches the tapped view and its children, so the count text must sit
			// inside the clicked area.
			TrendsAdapter.callLikePost(adapter, (TextView) v.findViewById(R.id.trends_like_count), position);
		}
	}
}
