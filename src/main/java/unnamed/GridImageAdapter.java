/*
 * Backs an AbsListView grid with a list of image URLs. Each cell is a recycled or new square
 * ImageView with center crop, and its picture is fetched through QuanziStateManager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The pictures of a feed post in its grid: square cells of the given width, each loading its URL.
 */
public class GridImageAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> urls;
	private final int width;

	public GridImageAdapter(Context context, List<String> urls, int width) {
		this.context = context;
		this.urls = urls;
		this.width = width;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Size and crop are set only for new views; recycled views already carry them.
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		// The old bitmap is cleared so that a recycled cell does not show the previous URL's
		// picture while the new one loads.
		imageView.setImageBitmap(null);
		QuanziStateManager.getInstance().displayImage(urls.get(position), imageView);
		return imageView;
	}
}
