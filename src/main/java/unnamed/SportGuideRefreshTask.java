/*
 * Resets the news list to page one after a pull-down, leaving the loading itself to loadNews and
 * SportNewsCallback.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.SportGuideActivity;

/**
 * Runs a second after the news list was pulled down: the list is loaded anew from its first page
 * (a new adapter) and the refresh header goes away.
 */
public class SportGuideRefreshTask implements Runnable {

	final SportGuideActivity activity;

	public SportGuideRefreshTask(SportGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Ids and adapter are cleared before loadNews, so SportNewsCallback finds a null adapter
		// and builds a new one instead of appending to the old rows.
		activity.ids.clear();
		SportGuideActivity.setAdapter(activity, null);
		SportGuideActivity.setPage(activity, 1);
		activity.loadNews();
		// The header stops at once, not when the answer arrives.
		SportGuideActivity.getListView(activity).stopRefresh();
	}
}
