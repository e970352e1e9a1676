/*
 * Feeds a grid of picture paths; each cell loads its picture through ImageLoaderUtil and shows a
 * check when its path is in chosen. Both lists are stored without copying, so the owner changes
 * them and then calls notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.kulangxiaoyu.R;

import java.util.List;

/**
 * The album's pictures, each with a check mark while it is chosen.
 */
public class ImageChooseAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> images;
	private final List<String> chosen;

	public ImageChooseAdapter(Context context, List<String> images, List<String> chosen) {
		this.context = context;
		this.images = images;
		this.chosen = chosen;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.item_image_choose, null);
		}
		ImageView image = (ImageView) view.findViewById(R.id.image_choose_picture);
		// Clearing the bitmap first keeps a recycled cell from showing its old picture until the
		// new one loads.
		image.setImageBitmap(null);
		ImageLoaderUtil.getInstance().display(images.get(position), image);
		// The check is decided by path equality through List.contains, so duplicate paths in
		// images always share one state.
		view.findViewById(R.id.image_choose_check).setVisibility(
				chosen.contains(images.get(position)) ? View.VISIBLE : View.GONE);
		return view;
	}
}
