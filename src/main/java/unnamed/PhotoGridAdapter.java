/*
 * Grid adapter over either URL strings or PendingItem objects, with the public constructor
 * choosing which and whether an add cell is shown. getCount, isAddCell and getItem all place the
 * add cell at index photos.size(). getView draws that cell with the add-photo drawable and passes
 * every other cell's path or URL to ImageLoaderUtil.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.PostActivity;
import com.example.kulangxiaoyu.activity.TopicDetailActivity;

import java.util.List;

/**
 * Square pictures in a grid: a post's pictures (URLs) on its detail page, or the pictures chosen
 * for a new post (PendingItem files) followed by an add cell while there are fewer than 9.
 */
public class PhotoGridAdapter extends BaseAdapter {

	/** The most pictures a post takes. */
	public static final int MAX_PHOTOS = 9;

	private final Context context;
	/**
	 * Holds String or PendingItem elements; getView tells them apart with instanceof.
	 */
	private final List<?> photos;
	private final int width;
	/**
	 * True only for the editor's grid.
	 */
	private final boolean addCell;

	public PhotoGridAdapter(TopicDetailActivity activity, List<String> urls, int width) {
		this(activity, urls, width, false);
	}

	public PhotoGridAdapter(PostActivity activity, List<PendingItem> items, int width) {
		this(activity, items, width, true);
	}

	private PhotoGridAdapter(Context context, List<?> photos, int width, boolean addCell) {
		this.context = context;
		this.photos = photos;
		this.width = width;
		this.addCell = addCell;
	}

	/** True for the add cell that follows the chosen pictures. */
	public boolean isAddCell(int position) {
		// This test reaches a real cell only when addCell is on and fewer than MAX_PHOTOS are
		// chosen. With 9 photos getCount is 9, so position 9 is never asked for.
		return position == photos.size();
	}

	@Override
	public int getCount() {
		// For example, 3 chosen photos give 4 cells, and 9 give 9 with no add cell.
		return photos.size() + (addCell && photos.size() < MAX_PHOTOS ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return isAddCell(position) ? null : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast on a recycled view holds because this adapter only ever creates ImageViews.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A width-by-width size makes every cell square.
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		// Clears a recycled view's previous picture so it does not stay visible while the new one
		// loads.
		imageView.setImageBitmap(null);
		if (isAddCell(position)) {
			imageView.setImageResource(R.drawable.post_add_photo);
		} else {
			Object photo = photos.get(position);
			ImageLoaderUtil.getInstance().display(
					photo instanceof PendingItem ? ((PendingItem) photo).imagePath : (String) photo, imageView);
		}
		return imageView;
	}
}
