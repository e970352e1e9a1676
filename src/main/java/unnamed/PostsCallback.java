/*
 * Turns a community page answer into TrendsAdapter contents, creating the adapter on the first
 * answer and attaching it to the RecyclerView when it is missing. The page number it reads was set
 * before the request. It clears needsRefresh and stops the spinner whatever the outcome.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.adapter.QuanziPagerAdapter;
import com.zalriro.cq.adapter.TrendsAdapter;
import com.zalriro.cq.beans.TrendingInfoBean;

import java.util.ArrayList;

/**
 * A page of the community list: page 1 replaces the posts shown, a later page is added below
 * them (an empty later page steps the page number back). The spinner stops either way.
 */
public class PostsCallback extends RequestCallBack<String> {

	final QuanziPagerAdapter adapter;

	public PostsCallback(QuanziPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		QuanziPagerAdapter.setNeedsRefresh(adapter, false);
		QuanziPagerAdapter.getListener(adapter).stopRefreshing();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		if (result.contains("\"ret\":\"0\"")) {
			TrendingInfoBean bean = QuanziPagerAdapter.getGson(adapter).fromJson(result, TrendingInfoBean.class);
			QuanziPagerAdapter.setTrendingInfo(adapter, bean);
			int page = QuanziPagerAdapter.getPageNumber(adapter);
			TrendsAdapter trendsAdapter = QuanziPagerAdapter.getTrendsAdapter(adapter);
			RecyclerView recyclerView = QuanziPagerAdapter.getRecyclerView(adapter);
			// The first answer builds the adapter from a copy of its posts, whatever the page
			// number.
			if (trendsAdapter == null) {
				trendsAdapter = new TrendsAdapter(QuanziPagerAdapter.getContext(adapter),
						new ArrayList<TrendingInfoBean.NewsData>(bean.errDesc));
				QuanziPagerAdapter.setTrendsAdapter(adapter, trendsAdapter);
			} else if (page == 1) {
				trendsAdapter.replaceNews(bean.errDesc);
			} else if (bean.errDesc.size() > 0) {
				trendsAdapter.appendNews(bean.errDesc);
			} else {
				// Undoes the increment made before the request, so an empty page 3 goes back to 2
				// and the next scroll asks for page 3 again.
				QuanziPagerAdapter.setPageNumber(adapter, page - 1);
			}
			// The adapter is attached only when it differs, so an adapter already in place is not
			// reset.
			if (recyclerView != null && recyclerView.getAdapter() != trendsAdapter) {
				recyclerView.setAdapter(trendsAdapter);
			}
		}
		// Cleared even on a refused answer, so the scroll listener can load pages again.
		QuanziPagerAdapter.setNeedsRefresh(adapter, false);
		QuanziPagerAdapter.getListener(adapter).stopRefreshing();
	}
}
