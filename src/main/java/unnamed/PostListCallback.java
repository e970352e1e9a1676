/*
 * Fills the waterfall's TopicAdapter from one page of posts, then resets the loading state through
 * finish, which both outcomes call. pageIndex is fixed per request and decides between replacing
 * and appending.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.WarterFallActivity;
import com.example.kulangxiaoyu.beans.PostBean;
import com.example.kulangxiaoyu.views.StaggeredGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * A page of the waterfall: page 1 takes the place of what was shown, a later page goes below it.
 * An empty page means the end: no more pages are asked for. The refresh header and the loading
 * view go away either way.
 */
public class PostListCallback extends RequestCallBack<String> {

	final WarterFallActivity activity;
	private final int pageIndex;

	public PostListCallback(WarterFallActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		finish();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		if (result.contains("\"ret\":\"0\"")) {
			PostBean bean = WarterFallActivity.getGson(activity).fromJson(result, PostBean.class);
			TopicAdapter adapter = WarterFallActivity.getAdapter(activity);
			if (pageIndex == 1) {
				// Clearing before adding makes page 1 replace the old list instead of extending
				// it.
				adapter.clearItems();
				adapter.addItems(bean.errDesc);
			} else {
				adapter.appendItems(bean.errDesc);
			}
			adapter.notifyDataSetChanged();
			// An empty page turns canLoadMore off and sets StaggeredGridView's static
			// loadFinished, so a page of 0 posts stops further paging while any post keeps it
			// going.
			boolean more = bean.errDesc.size() > 0;
			WarterFallActivity.setCanLoadMore(activity, more);
			StaggeredGridView.loadFinished = !more;
		}
		finish();
	}

	/**
	 * Stops the refresh header only when a refresh is running, then hides the loading view and
	 * clears loadingMore so the next page can be requested.
	 */
	private void finish() {
		if (WarterFallActivity.isRefreshing(activity)) {
			WarterFallActivity.getRefreshView(activity).finishRefreshing();
			WarterFallActivity.setRefreshing(activity, false);
		}
		WarterFallActivity.getLoadingView(activity).setVisibility(View.GONE);
		activity.loadingMore = false;
	}
}
