/*
 * Item click listener on one post's picture grid, bound to that post's position in the adapter's
 * news list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalriro.cq.adapter.TrendsAdapter;

import java.util.ArrayList;

/**
 * A tap on a picture of a feed post opens the post's pictures full size at the one tapped.
 */
public class TrendsImageItemClickListener implements AdapterView.OnItemClickListener {

	final TrendsAdapter adapter;
	private final int position;

	public TrendsImageItemClickListener(TrendsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// index is the tapped picture within the grid and position the post; the post's File list
		// is copied into a new ArrayList, so the viewer gets its own list.
		TrendsAdapter.callStartCheckPhoto(adapter, index,
				new ArrayList<String>(TrendsAdapter.getNewsList(adapter).get(position).File));
	}
}
