/*
 * An adapter over a list of post responses handed in by the caller. Each row shows the avatar,
 * loaded through ImageLoaderUtil, followed by the name, the content and the time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.beans.PostDetailBean;

import java.util.List;

/**
 * The responses under a post: who wrote each, what and when.
 */
public class ResponseListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is kept by reference, not copied, so later changes show only after
	 * notifyDataSetChanged.
	 */
	private final List<PostDetailBean.errDesc.Response> responses;

	public ResponseListAdapter(Context context, List<PostDetailBean.errDesc.Response> responses) {
		this.context = context;
		this.responses = responses;
	}

	@Override
	public int getCount() {
		return responses.size();
	}

	@Override
	public Object getItem(int position) {
		return responses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A row is inflated only when none is recycled. Every field is set below, so a reused
			// row carries nothing over.
			view = View.inflate(context, R.layout.item_response, null);
		}
		PostDetailBean.errDesc.Response response = responses.get(position);
		ImageView avatar = (ImageView) view.findViewById(R.id.response_avatar);
		// The avatar is cleared first, so a recycled row does not keep showing the previous
		// writer's avatar while the new one loads.
		avatar.setImageBitmap(null);
		ImageLoaderUtil.getInstance().display(response.Icon, avatar);
		((TextView) view.findViewById(R.id.response_name)).setText(response.UserName);
		((TextView) view.findViewById(R.id.response_content)).setText(response.Content);
		((TextView) view.findViewById(R.id.response_time)).setText(response.CreateTime);
		return view;
	}
}
