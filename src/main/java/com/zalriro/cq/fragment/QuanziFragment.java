/*
 * Hosts the community tab: a pager of post lists under a sliding tab strip, a button for writing a
 * post, and pull-to-refresh. initView builds the adapter with a single title and connects the
 * pager, tab strip, post button and refresh layouts. The listener classes receive this fragment
 * and reach its adapter, refresh layout and actions through the public static methods. Each
 * onResume tells the adapter to refresh and reload from page 1, and stopRefreshing lets the
 * adapter end the swipe spinner once loading is done.
 */
package com.zalriro.cq.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalriro.cq.adapter.QuanziPagerAdapter;
import com.zalriro.cq.base.BaseFragment;
import com.zalriro.cq.views.CircleRefreshLayout;
import com.zalriro.cq.views.PagerSlidingTabStrip;
import com.zalriro.cq.views.QuanZiViewPager;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.activity.PostActivity;
import com.example.kulangxiaoyu.app.MyApplication;

import unnamed.QuanziStateManager;
import unnamed.PostButtonClickListener;
import unnamed.PostButtonLongClickListener;
import unnamed.QuanziTouchListener;
import unnamed.QuanziRefreshListener;
import unnamed.QuanziView;

@SuppressLint("ResourceAsColor")
public class QuanziFragment extends BaseFragment implements
		OnPageChangeListener, QuanziView {

	private QuanZiViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private ImageView postButton;
	private SwipeRefreshLayout swipeRefresh;
	private CircleRefreshLayout circleRefresh;

	private Context context;
	/**
	 * Tab titles given to the adapter; initView fills it with exactly one entry.
	 */
	private String titles[];
	/**
	 * Null until initView runs, which is why onResume checks it.
	 */
	private QuanziPagerAdapter pagerAdapter;

	// Static accessors used by the listener classes
	public static void openSlideMenu(QuanziFragment fragment) {
		fragment.showSlideMenu();
	}

	public static void openPostActivity(QuanziFragment fragment) {
		fragment.startPostActivity();
	}

	public static QuanziPagerAdapter getPagerAdapter(QuanziFragment fragment) {
		return fragment.pagerAdapter;
	}

	public static CircleRefreshLayout getCircleRefresh(QuanziFragment fragment) {
		return fragment.circleRefresh;
	}

	/**
	 * The swipe layout gets a touch listener, a three-colour spinner and a refresh listener;
	 * stopRefreshing is what turns the spinner off afterwards.
	 */
	private void initSwipeRefresh() {
		swipeRefresh.setOnTouchListener(new QuanziTouchListener(this));
		swipeRefresh.setColorSchemeResources(R.color.SkyBlue,
				R.color.LightSeaGreen, R.color.MediumSeaGreen);
		swipeRefresh.setProgressBackgroundColor(R.color.White);
		swipeRefresh.setOnRefreshListener(new QuanziRefreshListener(this));
	}

	/**
	 * Runs after setViewPager in initView, so the tab strip already has its pager when these
	 * styles are applied. Tabs stretch to fill the width, and dividers and tab backgrounds are
	 * cleared.
	 */
	private void setupTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// The indicator and underline are 0 px high, so neither shows. The text is 22sp, e.g.
		// 44 px at a scaled density of 2.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22.0F, displayMetrics));
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, displayMetrics));
		tabStrip.setTabBackground(0);
		tabStrip.setIndicatorColorResource(R.color.MidnightBlue);
		tabStrip.setSelectedTextColorResource(R.color.Black);
	}

	private void logMemoryInfo() {
		MainActivity activity = (MainActivity) getActivity();
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryInfo(memoryInfo);
	}

	/**
	 * Opens the post editor with an empty "title" extra and request code 0. onActivityResult does
	 * nothing with the result, so the list is refreshed by onResume instead.
	 */
	private void startPostActivity() {
		Intent intent = new Intent(context, PostActivity.class);
		intent.putExtra("title", "");
		startActivityForResult(intent, 0);
	}

	private void showSlideMenu() {
		((MainActivity) MyApplication
				.getInstance().getMainActivity()).showSlideMenu();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_quanzi, null, false);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView(View v) {
		context = getActivity();
		titles = new String[] { getString(R.string.search_lesson)};
		displayMetrics = getResources().getDisplayMetrics();
		postButton = (ImageView) v.findViewById(R.id.quanzi_mask);
		tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.quanzi_pager_title);
		swipeRefresh = (SwipeRefreshLayout) v
				.findViewById(R.id.fragment_quanzi_swipe_refresh);
		circleRefresh = (CircleRefreshLayout) v
				.findViewById(R.id.quanzi_circle_refresh);
		viewPager = (QuanZiViewPager) v.findViewById(R.id.quanzi_pager);
		pagerAdapter = new QuanziPagerAdapter(context, titles, this);
		postButton.setOnClickListener(new PostButtonClickListener(this));
		postButton.setOnLongClickListener(new PostButtonLongClickListener(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		tabStrip.setViewPager(viewPager);
		setupTabStrip();
		initSwipeRefresh();
	}

	@Override
	public void stopRefreshing() {
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		logMemoryInfo();
		if (position != 1) {
			QuanziStateManager.getInstance().reset();
		}
		logMemoryInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pagerAdapter != null) {
			pagerAdapter.setNeedsRefresh(true);
			pagerAdapter.setPageNumberAndRefresh(1);
			pagerAdapter.loadPosts();
		}
	}

}
