/*
 * Backs a list of MomentData. The adapter keeps the list it was given, and updateData refills that
 * same list and then notifies the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.MomentBean.MomentData;

import java.util.List;

/**
 * The moments: each post's author, time, text and first picture. updateData shows a new list in
 * place of the old one.
 */
public class MomentAdapter extends BaseAdapter {

	private final Context context;
	private final List<MomentData> moments;

	public MomentAdapter(Context context, List<MomentData> moments) {
		this.context = context;
		this.moments = moments;
	}

	public void updateData(List<MomentData> moments) {
		// The held list is refilled rather than replaced; passing the held list itself would clear
		// it before the copy and leave it empty.
		this.moments.clear();
		this.moments.addAll(moments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return moments.size();
	}

	@Override
	public Object getItem(int position) {
		return moments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.item_moment, null);
		}
		MomentData moment = moments.get(position);
		ImageView avatar = (ImageView) view.findViewById(R.id.moment_avatar);
		// Both images are cleared before loading, so a recycled row never shows another post's
		// avatar or picture.
		avatar.setImageBitmap(null);
		ImageLoaderUtil.getInstance().display(moment.Icon, avatar);
		((TextView) view.findViewById(R.id.moment_name)).setText(moment.UserName);
		((TextView) view.findViewById(R.id.moment_time)).setText(moment.CreateTime);
		((TextView) view.findViewById(R.id.moment_content)).setText(moment.Content);
		ImageView picture = (ImageView) view.findViewById(R.id.moment_picture);
		picture.setImageBitmap(null);
		// Posts with a null or empty File list hide the picture; otherwise only the first of their
		// pictures is shown.
		if (moment.File == null || moment.File.isEmpty()) {
			picture.setVisibility(View.GONE);
		} else {
			picture.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getInstance().display(moment.File.get(0), picture);
		}
		return view;
	}
}
