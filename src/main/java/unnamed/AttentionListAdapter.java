/*
 * Binds each post to a recycled item_trends_info row. The avatar loads through QuanziStateManager
 * and the pictures through a nested GridImageAdapter. The list is held by reference, so the owner
 * must call notifyDataSetChanged after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.views.NoScrollGridView;
import com.zalriro.cq.beans.TrendingInfoBean;

import java.util.List;

/**
 * Rows of posts in a list (the newest posts, the followed users' posts, a user's posts): author,
 * time, place, text, pictures and the counts. The list is held, not copied.
 */
public class AttentionListAdapter extends BaseAdapter {

	private final Context context;
	private final List<TrendingInfoBean.NewsData> newsList;

	public AttentionListAdapter(Context context, List<TrendingInfoBean.NewsData> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given, and inflates a new row only when convertView
		// is null.
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.item_trends_info, null);
		}
		TrendingInfoBean.NewsData news = newsList.get(position);
		ImageView avatar = (ImageView) view.findViewById(R.id.trends_avatar);
		// Cleared first, so a recycled row does not show the previous post's avatar while the new
		// one loads.
		avatar.setImageBitmap(null);
		QuanziStateManager.getInstance().displayImage(news.Icon, avatar);
		((TextView) view.findViewById(R.id.trends_user_name)).setText(news.UserName);
		((TextView) view.findViewById(R.id.trends_time)).setText(news.CreateTime);
		((TextView) view.findViewById(R.id.trends_position)).setText(news.Position);
		// A null or empty subject adds nothing. Otherwise the subject is wrapped and put before
		// the text, e.g. "#Match#Great game".
		String subject = news.Subject == null || news.Subject.isEmpty() ? "" : "#" + news.Subject + "#";
		((TextView) view.findViewById(R.id.trends_content)).setText(subject + news.Content);
		((TextView) view.findViewById(R.id.trends_like_count)).setText(news.responseLike);
		((TextView) view.findViewById(R.id.trends_comment_count)).setText(news.responseTotal);
		NoScrollGridView grid = (NoScrollGridView) view.findViewById(R.id.trends_image_grid);
		// With no pictures the grid is hidden. The other branch sets it visible again because the
		// row may be recycled from one that hid it.
		if (news.File == null || news.File.isEmpty()) {
			grid.setVisibility(View.GONE);
		} else {
			// One picture uses one column, two or four pictures use two, and any other count uses
			// three. Each cell is screen width / columns, e.g. a 1080-pixel screen with five
			// pictures gives cells 360 pixels wide.
			int columns = news.File.size() == 1 ? 1 : news.File.size() == 2 || news.File.size() == 4 ? 2 : 3;
			grid.setVisibility(View.VISIBLE);
			grid.setNumColumns(columns);
			grid.setAdapter(new GridImageAdapter(context, news.File,
					context.getResources().getDisplayMetrics().widthPixels / columns));
		}
		return view;
	}
}
