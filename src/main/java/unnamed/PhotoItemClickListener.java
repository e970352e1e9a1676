/*
 * One listener type serves two grids. The constructor used decides which of detailActivity and
 * postActivity is set, and onItemClick branches on that.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.kulangxiaoyu.activity.PostActivity;
import com.example.kulangxiaoyu.activity.TopicDetailActivity;

/**
 * A tap in a picture grid: on a post's detail page it opens the pictures full size at the one
 * tapped; in the post editor the add cell offers the picture sources.
 */
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final TopicDetailActivity detailActivity;
	final PostActivity postActivity;

	public PhotoItemClickListener(TopicDetailActivity activity) {
		this.detailActivity = activity;
		this.postActivity = null;
	}

	public PhotoItemClickListener(PostActivity activity) {
		this.detailActivity = null;
		this.postActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (detailActivity != null) {
			// On the detail page every cell is a picture, so position goes straight to the viewer
			// as its starting index.
			TopicDetailActivity.openPhotoViewer(detailActivity, position,
					TopicDetailActivity.getImageList(detailActivity));
		} else if (((PhotoGridAdapter) parent.getAdapter()).isAddCell(position)) {
			// In the editor only the add cell reacts; taps on chosen pictures do nothing.
			PostActivity.chooseImage(postActivity);
		}
	}
}
