/*
 * Presents a three-page swipeable guide with three clickable tab titles and six tab icons, themed
 * by the application's theme code. onCreate sets the content view, binds the views and applies the
 * theme, then attaches a pager adapter that inflates each page on demand. Tab clicks, page changes
 * and the back button are handled by separate listener classes that receive this activity. Those
 * classes reach the private icons and pageIndex only through the static accessors.
 */
package com.example.kulangxiaoyu.pageactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.LazyViewPager;

import unnamed.AnzhuangBackListener;
import unnamed.AnzhuangPageChangeListener;
import unnamed.AnzhuangTabClickListener;
import unnamed.BackgroundUtils;

public class AnzhuangActivity extends Activity {
	Context context = null;
	public LazyViewPager viewPager = null;
	TabHost tabHost = null;

	private int selectedTab = 0;

	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private ImageView tabIcon5;
	private ImageView tabIcon6;

	public TextView tabTitle1;
	public TextView tabTitle2;
	public TextView tabTitle3;

	private RelativeLayout backgroundLayout;
	private LinearLayout footerLayout;

	//回退键
	ImageButton backButton;
	private MyApplication app;

	/**
	 * A page index shared with the listener classes through getPageIndex and setPageIndex; nothing
	 * in this class reads it itself.
	 */
	private int pageIndex = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anzhuang);

		this.context = this;
		this.app = MyApplication.getInstance();

		this.bindViews();

		this.setupViewPager();

	}

	private void bindViews() {
		tabTitle1 = (TextView) this.findViewById(R.id.tab_title1);
		tabTitle2 = (TextView) this.findViewById(R.id.tab_title2);
		tabTitle3 = (TextView) this.findViewById(R.id.tab_title3);

		tabIcon1 = (ImageView) this.findViewById(R.id.tab_icon1);
		tabIcon2 = (ImageView) this.findViewById(R.id.tab_icon2);
		tabIcon3 = (ImageView) this.findViewById(R.id.tab_icon3);
		tabIcon4 = (ImageView) this.findViewById(R.id.tab_icon4);
		tabIcon5 = (ImageView) this.findViewById(R.id.tab_icon5);
		tabIcon6 = (ImageView) this.findViewById(R.id.tab_icon6);

		//返回键
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		// clickListener is declared further down, but field initialisers run before onCreate, so
		// it is already set when this line runs.
		backButton.setOnClickListener(clickListener);
		
		// Each title gets its own listener carrying the page index it stands for: title 1 carries
		// 0, title 2 carries 1 and title 3 carries 2.
		this.tabTitle1.setOnClickListener(new AnzhuangTabClickListener(this,
				0));
		this.tabTitle2.setOnClickListener(new AnzhuangTabClickListener(this,
				1));
		this.tabTitle3.setOnClickListener(new AnzhuangTabClickListener(this,
				2));

		this.backgroundLayout = (RelativeLayout) this
				.findViewById(R.id.main_bg);

		this.footerLayout = (LinearLayout) this.findViewById(R.id.foot_view);

		applyTheme();
	}

	private void applyTheme() {
		String colorCode = MyApplication.themeCode;
		// contentEquals is case-sensitive, so a lower-case code matches no branch and leaves both
		// backgrounds as laid out; M1 reuses the M4 footer image.
		if (colorCode.contentEquals("M5")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m5",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m5", this.footerLayout);
		} else if (colorCode.contentEquals("M4")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m4",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m4", this.footerLayout);
		} else if (colorCode.contentEquals("M1")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m1",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m4", this.footerLayout);
		}
	}


	// 将当前第一页显示给用户
	private void setupViewPager() {
		this.viewPager = (LazyViewPager) this
				.findViewById(R.id.anzhuangviewPager);
		// The adapter holds this activity only to reach its application context for inflation.
		this.viewPager.setAdapter(new MyPagerAdapter(this));
		// setCurrentItem设置当前项
		this.viewPager.setCurrentItem(0);
		// 设置页面切换监听
		this.viewPager.setOnPageChangeListener(new AnzhuangPageChangeListener(
				this));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private View.OnClickListener clickListener = new AnzhuangBackListener(this);

	public static int getPageIndex(AnzhuangActivity activity) {
		return activity.pageIndex;
	}

	public static void setPageIndex(AnzhuangActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static ImageView getTabIcon1(AnzhuangActivity activity) {
		return activity.tabIcon1;
	}

	public static ImageView getTabIcon2(AnzhuangActivity activity) {
		return activity.tabIcon2;
	}

	public static ImageView getTabIcon3(AnzhuangActivity activity) {
		return activity.tabIcon3;
	}

	public static ImageView getTabIcon4(AnzhuangActivity activity) {
		return activity.tabIcon4;
	}

	public static ImageView getTabIcon5(AnzhuangActivity activity) {
		return activity.tabIcon5;
	}

	public static ImageView getTabIcon6(AnzhuangActivity activity) {
		return activity.tabIcon6;
	}

	/**
	 * Pages are built on demand and removed when the pager discards them; instantiateItem returns
	 * the page view itself, which is why isViewFromObject can compare by identity.
	 */
	public static class MyPagerAdapter extends PagerAdapter {
		final private AnzhuangActivity activity;

		public MyPagerAdapter(AnzhuangActivity activity) {
			this.activity = activity;
		}
		@Override
		public int getCount() {
			// Fixed at three, so instantiateItem only ever sees positions 0 to 2 and never reaches
			// its null return.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if (position == 0) {
				// Each page is inflated with the application context and a null parent, then added
				// to the container by hand before it is returned.
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.anzhuang_page_one, null);
				container.addView(view);
			} else if (position == 1) {
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.anzhuang_page_three, null);
				container.addView(view);
			} else if (position == 2) {
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.anzhuang_page_two, null);
				container.addView(view);
			}
			return view;
		}
	}

}
