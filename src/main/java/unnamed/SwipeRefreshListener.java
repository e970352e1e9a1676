/*
 * Each pull on the home page's swipe layout calls MyHomePage.initData again; stopping the spinner
 * is left to the answer's callback.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.example.kulangxiaoyu.activity.MyHomePage;

/**
 * Pulling the home page down loads the user's totals again; UserSportInfoCallback stops the
 * spinner.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final MyHomePage homePage;

	public SwipeRefreshListener(MyHomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onRefresh() {
		homePage.initData();
	}
}
