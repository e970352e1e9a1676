/*
 * Connects a MyHomePage's CircleRefreshLayout to its data load: the pull-to-refresh gesture calls
 * initData.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MyHomePage;
import com.zalriro.cq.views.CircleRefreshLayout;

/**
 * Pulling the home page's circle down loads the user's totals again.
 */
public class HomeRefreshListener implements CircleRefreshLayout.OnCircleRefreshListener {

	final MyHomePage homePage;

	public HomeRefreshListener(MyHomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void refreshing() {
		homePage.initData();
	}

	/**
	 * Nothing happens when the refresh finishes.
	 */
	@Override
	public void completeRefresh() {
	}
}
