/*
 * Handles each answer of loadNews, feeding the screen's ids list and the list view's adapter that
 * SportGuideRefreshTask resets before a reload.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.SportGuideActivity;
import com.example.kulangxiaoyu.beans.SportGuideBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * A page of sport news: its ids go to the screen's ids (a row's ID opens the article); the first
 * page makes the adapter, later pages are appended to it.
 */
public class SportNewsCallback extends RequestCallBack<String> {

	final SportGuideActivity activity;

	public SportNewsCallback(SportGuideActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request leaves the ids and the rows unchanged.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		SportGuideBean bean = SportGuideActivity.getGson(activity).fromJson(info.result, SportGuideBean.class);
		// Only ret "0" counts as success; any other value, a missing one included, adds nothing.
		if ("0".equals(bean.ret)) {
			for (SportGuideBean.SportGuideData data : bean.errDesc) {
				// Ids are appended in row order, so the id at index n belongs to row n while both
				// grow from page one.
				activity.ids.add(data.ID);
			}
			// A null adapter, as right after a refresh, means this answer is page one.
			if (SportGuideActivity.getAdapter(activity) == null) {
				SportGuideActivity.setAdapter(activity, new SportGuideAdapter(activity, bean.errDesc));
				SportGuideActivity.getListView(activity).setAdapter(SportGuideActivity.getAdapter(activity));
			} else {
				SportGuideActivity.getAdapter(activity).appendItems(bean.errDesc);
			}
		}
	}
}
