/*
 * Supplies three ranking pages to a ViewPager, all inflated from item_page_athletics. Creating a
 * page binds its header views, list and refresh widgets into one of three field sets, then posts
 * getCQRankByType with the current rankType and a class value. The matching rank callback receives
 * this adapter, the progress flag and a refresh view. The pairing is crossed: page 0 fills the
 * "third" fields and requests class 1, page 1 fills the "second" fields and requests class 2, and
 * page 2 fills the "first" fields and requests class 0. switchRankType changes rankType and
 * re-requests one class; static accessors expose the fields and the per-list adapters.
 */
package com.zalriro.cq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.views.CircleImageView;
import com.zalriro.cq.views.CircleRefreshLayout;
import com.example.kulangxiaoyu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import unnamed.AthleticsCallback;
import unnamed.FirstCircleRefreshListener;
import unnamed.FirstRankCallback;
import unnamed.FirstScrollListener;
import unnamed.HttpHelper;
import unnamed.OneRefreshListener;
import unnamed.OneTouchListener;
import unnamed.SecondCircleRefreshListener;
import unnamed.SecondRankCallback;
import unnamed.SecondScrollListener;
import unnamed.ThirdCircleRefreshListener;
import unnamed.ThirdRankCallback;
import unnamed.ThirdScrollListener;
import unnamed.ThreeRefreshListener;
import unnamed.ThreeTouchListener;
import unnamed.TwoRefreshListener;
import unnamed.TwoTouchListener;

public class AthleticsAdapter extends PagerAdapter {
	/**
	 * The AthleticsCallback supplied by the owner, reachable by other code through getCallback.
	 */
	private AthleticsCallback callback;
	private String[] titles;
	private Context context;
	private int currentPage;
	public boolean loaded = false;

	//排名类型
	private int rankType = 0;
	/**
	 * Stays true until page 0 is first created; only that first creation requests with
	 * showProgress true.
	 */
	private boolean firstLoad = true;

	@Override
	public int getCount() {
		// The page count equals titles.length, while instantiateItem creates views only for
		// positions 0, 1 and 2.
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// A page's key object is its root view, because instantiateItem returns the same view it
		// added.
		return view == obj;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = null;
		// Every position inflates its own copy of the layout. Re-creating a page after destroyItem
		// rebinds that field set to the new views and sends the rank request again.
		switch (position) {
			case 0:
				item = View.inflate(context, R.layout.item_page_athletics, null);
				bindThirdPage(item);
				// Example: the first instantiateItem for position 0 sends class 1 with
				// showProgress true and clears firstLoad; if page 0 is destroyed and built again,
				// the request goes out with showProgress false.
				if (firstLoad) {
					firstLoad = false;
					requestSecondRank(null, true);
				}
				else {
					requestSecondRank(null, false);
				}
				break;
			case 1:
				item = View.inflate(context, R.layout.item_page_athletics, null);
				bindSecondPage(item);
				requestThirdRank(null, false);
				break;
			case 2:
				item = View.inflate(context, R.layout.item_page_athletics, null);
				bindFirstPage(item);
				requestFirstRank(null, false);
				break;
		}
		// The view is attached before being returned as the page key, and destroyItem removes that
		// same object.
		container.addView(item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * rankType becomes the "type" field of every rank request until switchRankType replaces it.
	 */
	public AthleticsAdapter(String[] titles, Context context, AthleticsCallback callback, int currentPage, int rankType) {
		this.titles = titles;
		this.context = context;
		this.callback = callback;
		this.rankType = rankType;
	}

	/**
	 * Sets up the SwipeRefreshLayout of the page bound by bindFirstPage, which is position 2. The
	 * touch listener gets that page's CircleRefreshLayout, the colors come from the three swipe
	 * colors and the background, and pulling to refresh goes to ThreeRefreshListener with the
	 * refresh view.
	 */
	private void setupRefreshThree(final SwipeRefreshLayout refreshView, final CircleRefreshLayout circleRefreshLayout) {
		refreshView.setOnTouchListener(new ThreeTouchListener(this, circleRefreshLayout));
		refreshView.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3);
		refreshView.setProgressBackgroundColor(R.color.swipe_background);
		refreshView.setOnRefreshListener(new ThreeRefreshListener(this, refreshView));
	}

	/**
	 * Sends class 0 with the current rankType; for example, rankType 1 posts type=1 and class=0.
	 * refreshView and showProgress are handed unchanged to FirstRankCallback, and refreshView is
	 * null when called from instantiateItem or switchRankType.
	 */
	private void requestFirstRank(SwipeRefreshLayout refreshView, boolean showProgress) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", rankType + "");
		params.addBodyParameter("class", "0");
		HttpHelper.post("https://appserv.backend.example/CQController/getCQRankByType", params, new FirstRankCallback(this, showProgress, refreshView));
	}

	/**
	 * Views of the page bound by bindFirstPage (position 2). They are null until that page is
	 * first created and point to the latest views after each re-creation.
	 */
	private TextView firstRank, firstName, firstPrimary, firstSecondary, firstLike;
	private CircleImageView firstAvatar;
	private RecyclerView firstList;
	/**
	 * Stored through setFirstAdapter and returned through getFirstAdapter; the other two list
	 * adapters are handled the same way.
	 */
	private AthleticListAdapter firstAdapter;

	/**
	 * Hides theBest and captures the header views. It then gives the list a vertical
	 * LinearLayoutManager, a default animator and a scroll listener, and hooks up both refresh
	 * widgets. The three bind methods look up the same ids and differ only in the fields they
	 * fill, the scroll and circle listeners they create, and the refresh setup they call.
	 */
	private void bindFirstPage(View firstView) {
		firstView.findViewById(R.id.theBest).setVisibility(View.GONE);
		firstRank = (TextView) firstView.findViewById(R.id.rank_number);
		firstAvatar = (CircleImageView) firstView.findViewById(R.id.avatar);
		firstName = (TextView) firstView.findViewById(R.id.name);
		firstPrimary = (TextView) firstView.findViewById(R.id.value1);
		firstLike = (TextView) firstView.findViewById(R.id.like);
		firstSecondary = (TextView) firstView.findViewById(R.id.smash_count_text);

		firstList = (RecyclerView) firstView.findViewById(R.id.list);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		firstList.setLayoutManager(linearLayoutManager);
		firstList.setItemAnimator(new DefaultItemAnimator());
		// The scroll listener receives the same LinearLayoutManager instance that lays out this
		// list.
		firstList.setOnScrollListener(new FirstScrollListener(this, linearLayoutManager));

		SwipeRefreshLayout refreshView = (SwipeRefreshLayout) firstView.findViewById(R.id.refresh);
		CircleRefreshLayout circleRefreshLayout = (CircleRefreshLayout) firstView.findViewById(R.id.circleRefresh);
		// The circle refresh listener is built from the adapter alone, while the swipe listener
		// set up below also receives the SwipeRefreshLayout.
		circleRefreshLayout.setOnRefreshListener(new FirstCircleRefreshListener(this));

		setupRefreshThree(refreshView, circleRefreshLayout);
	}

	private void setupRefreshTwo(final SwipeRefreshLayout refreshView, final CircleRefreshLayout circleRefreshLayout) {
		refreshView.setOnTouchListener(new TwoTouchListener(this, circleRefreshLayout));
		refreshView.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3);
		refreshView.setProgressBackgroundColor(R.color.swipe_background);
		refreshView.setOnRefreshListener(new TwoRefreshListener(this, refreshView));
	}

	/**
	 * Same request with class 2; instantiateItem issues it for page 1, whose views sit in the
	 * "second" fields.
	 */
	private void requestThirdRank(SwipeRefreshLayout refreshView, boolean showProgress) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", rankType + "");
		params.addBodyParameter("class", "2");
		HttpHelper.post("https://appserv.backend.example/CQController/getCQRankByType", params, new ThirdRankCallback(this, showProgress, refreshView));
	}

	private TextView thirdRank, thirdName, thirdPrimary, thirdSecondary, thirdLike;
	private CircleImageView thirdAvatar;
	private RecyclerView thirdList;
	private AthleticListAdapter thirdAdapter;

	/**
	 * Binds the page at position 1 into the "second" fields, with SecondScrollListener,
	 * SecondCircleRefreshListener and setupRefreshTwo.
	 */
	private void bindSecondPage(View secondView) {
		secondView.findViewById(R.id.theBest).setVisibility(View.GONE);
		secondRank = (TextView) secondView.findViewById(R.id.rank_number);
		secondAvatar = (CircleImageView) secondView.findViewById(R.id.avatar);
		secondName = (TextView) secondView.findViewById(R.id.name);
		secondPrimary = (TextView) secondView.findViewById(R.id.value1);
		secondLike = (TextView) secondView.findViewById(R.id.like);
		secondSecondary = (TextView) secondView.findViewById(R.id.smash_count_text);

		secondList = (RecyclerView) secondView.findViewById(R.id.list);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		secondList.setLayoutManager(linearLayoutManager);
		secondList.setItemAnimator(new DefaultItemAnimator());
		secondList.setOnScrollListener(new SecondScrollListener(this, linearLayoutManager));

		SwipeRefreshLayout refreshView = (SwipeRefreshLayout) secondView.findViewById(R.id.refresh);
		CircleRefreshLayout circleRefreshLayout = (CircleRefreshLayout) secondView.findViewById(R.id.circleRefresh);
		circleRefreshLayout.setOnRefreshListener(new SecondCircleRefreshListener(this));

		setupRefreshTwo(refreshView, circleRefreshLayout);
	}

	private void setupRefreshOne(final SwipeRefreshLayout refreshView, final CircleRefreshLayout circleRefreshLayout) {
		refreshView.setOnTouchListener(new OneTouchListener(this, circleRefreshLayout));
		refreshView.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3);
		refreshView.setProgressBackgroundColor(R.color.swipe_background);
		refreshView.setOnRefreshListener(new OneRefreshListener(this, refreshView));
	}

	/**
	 * Class 1 request, issued when page 0 is created and by switchRankType when whichPage is 1.
	 */
	private void requestSecondRank(SwipeRefreshLayout refreshView, boolean showProgress) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", rankType + "");
		params.addBodyParameter("class", "1");
		HttpHelper.post("https://appserv.backend.example/CQController/getCQRankByType", params, new SecondRankCallback(this, showProgress, refreshView));
	}

	private RecyclerView secondList;

	private TextView secondRank, secondName, secondPrimary, secondSecondary, secondLike;
	private CircleImageView secondAvatar;
	private AthleticListAdapter secondAdapter = null;

	/**
	 * Binds the page at position 0 into the "third" fields, with ThirdScrollListener,
	 * ThirdCircleRefreshListener and setupRefreshOne.
	 */
	private void bindThirdPage(View thirdView) {
		thirdView.findViewById(R.id.theBest).setVisibility(View.GONE);
		thirdRank = (TextView) thirdView.findViewById(R.id.rank_number);
		thirdAvatar = (CircleImageView) thirdView.findViewById(R.id.avatar);
		thirdName = (TextView) thirdView.findViewById(R.id.name);
		thirdPrimary = (TextView) thirdView.findViewById(R.id.value1);
		thirdLike = (TextView) thirdView.findViewById(R.id.like);
		thirdSecondary = (TextView) thirdView.findViewById(R.id.smash_count_text);

		thirdList = (RecyclerView) thirdView.findViewById(R.id.list);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		thirdList.setLayoutManager(linearLayoutManager);
		thirdList.setItemAnimator(new DefaultItemAnimator());
		thirdList.setOnScrollListener(new ThirdScrollListener(this, linearLayoutManager));

		SwipeRefreshLayout refreshView = (SwipeRefreshLayout) thirdView.findViewById(R.id.refresh);
		CircleRefreshLayout circleRefreshLayout = (CircleRefreshLayout) thirdView.findViewById(R.id.circleRefresh);
		circleRefreshLayout.setOnRefreshListener(new ThirdCircleRefreshListener(this));

		setupRefreshOne(refreshView, circleRefreshLayout);
	}

	/**
	 * These static helpers read and write private state of a given adapter, so code holding only
	 * that reference can reach the views, list adapters, rankType, context and callback.
	 */
	public static void setCurrentPage(AthleticsAdapter handler, int currentPage) {
		handler.currentPage = currentPage;
	}

	/**
	 * Within this class, the private request methods are called only with a null refreshView, so
	 * these wrappers are the route by which a callback can receive a real refresh view.
	 */
	public static void requestThirdRank(AthleticsAdapter handler, SwipeRefreshLayout refreshView, boolean showProgress) {
		handler.requestThirdRank(refreshView, showProgress);
	}

	public static void setThirdAdapter(AthleticsAdapter handler, AthleticListAdapter thirdAdapter) {
		handler.thirdAdapter = thirdAdapter;
	}

	public static CircleImageView getFirstAvatar(AthleticsAdapter handler) {
		return handler.firstAvatar;
	}

	public static void requestSecondRank(AthleticsAdapter handler, SwipeRefreshLayout refreshView, boolean showProgress) {
		handler.requestSecondRank(refreshView, showProgress);
	}

	public static void setSecondAdapter(AthleticsAdapter handler, AthleticListAdapter secondAdapter) {
		handler.secondAdapter = secondAdapter;
	}

	public static void requestFirstRank(AthleticsAdapter handler, SwipeRefreshLayout refreshView, boolean showProgress) {
		handler.requestFirstRank(refreshView, showProgress);
	}

	public static void setFirstAdapter(AthleticsAdapter handler, AthleticListAdapter firstAdapter) {
		handler.firstAdapter = firstAdapter;
	}

	public static TextView getFirstRank(AthleticsAdapter handler) {
		return handler.firstRank;
	}

	public static TextView getFirstName(AthleticsAdapter handler) {
		return handler.firstName;
	}

	public static TextView getFirstLike(AthleticsAdapter handler) {
		return handler.firstLike;
	}

	public static int getRankType(AthleticsAdapter handler) {
		return handler.rankType;
	}

	public static TextView getFirstPrimary(AthleticsAdapter handler) {
		return handler.firstPrimary;
	}

	public static TextView getFirstSecondary(AthleticsAdapter handler) {
		return handler.firstSecondary;
	}

	public static Context getContext(AthleticsAdapter handler) {
		return handler.context;
	}

	public static RecyclerView getFirstList(AthleticsAdapter handler) {
		return handler.firstList;
	}

	public static AthleticListAdapter getThirdAdapter(AthleticsAdapter handler) {
		return handler.thirdAdapter;
	}

	public static CircleImageView getSecondAvatar(AthleticsAdapter handler) {
		return handler.secondAvatar;
	}

	public static TextView getSecondRank(AthleticsAdapter handler) {
		return handler.secondRank;
	}

	public static TextView getSecondName(AthleticsAdapter handler) {
		return handler.secondName;
	}

	public static TextView getSecondLike(AthleticsAdapter handler) {
		return handler.secondLike;
	}

	public static TextView getSecondPrimary(AthleticsAdapter handler) {
		return handler.secondPrimary;
	}

	public static TextView getSecondSecondary(AthleticsAdapter handler) {
		return handler.secondSecondary;
	}

	public static RecyclerView getSecondList(AthleticsAdapter handler) {
		return handler.secondList;
	}

	public static AthleticListAdapter getSecondAdapter(AthleticsAdapter handler) {
		return handler.secondAdapter;
	}

	public static AthleticListAdapter getFirstAdapter(AthleticsAdapter handler) {
		return handler.firstAdapter;
	}

	public static AthleticsCallback getCallback(AthleticsAdapter handler) {
		return handler.callback;
	}

	public static CircleImageView getThirdAvatar(AthleticsAdapter handler) {
		return handler.thirdAvatar;
	}

	public static TextView getThirdRank(AthleticsAdapter handler) {
		return handler.thirdRank;
	}

	public static TextView getThirdName(AthleticsAdapter handler) {
		return handler.thirdName;
	}

	public static TextView getThirdLike(AthleticsAdapter handler) {
		return handler.thirdLike;
	}

	public static TextView getThirdPrimary(AthleticsAdapter handler) {
		return handler.thirdPrimary;
	}

	public static TextView getThirdSecondary(AthleticsAdapter handler) {
		return handler.thirdSecondary;
	}

	public static RecyclerView getThirdList(AthleticsAdapter handler) {
		return handler.thirdList;
	}

	/**
	 * Stores the new rankType for all later requests, then reloads one class with progress shown.
	 * whichPage 0 sends class 0, 1 sends class 1 and 2 sends class 2; any other value only updates
	 * rankType. For example, switchRankType(1, 2) posts type=1 and class=2.
	 */
	public void switchRankType(int rankType, int whichPage) {
		LogUtils.w("=========" + whichPage);
		this.rankType = rankType;
		switch (whichPage) {
			case 0:
				requestFirstRank(null, true);
				break;
			case 1:
				requestSecondRank(null, true);
				break;
			case 2:
				requestThirdRank(null, true);
				break;
		}
	}
}
