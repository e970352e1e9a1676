/*
 * Presents a swipeable introductory guide whose page count and text depend on the application's
 * theme code: five pages normally, four under M4. For each page, the pager adapter inflates the
 * layout, stores that page's text and image views in this activity's fields, sets currentPage to a
 * content number and calls updatePageContent. updatePageContent then fills those views according
 * to the theme and currentPage. Tab-title clicks, page changes and the back button are handled by
 * listener classes that receive this activity; they reach the tab icons and pageIndex through the
 * static accessors. The theme also selects the page and footer backgrounds.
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

import unnamed.BackgroundUtils;
import unnamed.RumenBackListener;
import unnamed.RumenPageChangeListener;
import unnamed.RumenTabClickListener;

public class RumenActivity extends Activity {
	Context context = null;
	public LazyViewPager viewPager = null;
	TabHost tabHost = null;

	/**
	 * The content number of the page the adapter is building, not necessarily the page on screen.
	 * Under M4 it skips 2, so pager positions 0, 1, 2 and 3 map to content numbers 0, 1, 3 and 4.
	 */
	int currentPage;

	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private ImageView tabIcon5;
	private ImageView tabIcon6;
	private ImageView tabIcon7;
	private ImageView tabIcon8;
	private ImageView tabIcon9;
	private ImageView tabIcon10;

	private RelativeLayout backgroundLayout;
	private LinearLayout footerLayout;

	public TextView tabTitle1;
	public TextView tabTitle2;
	public TextView tabTitle3;
	public TextView tabTitle4;
	public TextView tabTitle5;
	TextView tabTitle6;
	
	ImageButton backButton;
	// 用来接收LazyViewPager中各个页面的部分元素
	TextView introText1, introText2, introText3, lessonText1, lessonText2,
			pageTwoText1, pageTwoText2, pageTwoText3,
			pageTwoText4, pageTwoText5, pageThreeText1, pageFourText1,
			pageFourText2, pageFourText3, pageFourText4;
	ImageView openImage, secondPageImage, closeImage;

	private MyApplication app;

	/**
	 * A page index shared with the listener classes through getPageIndex and setPageIndex; nothing
	 * in this class reads it itself.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rumen);

		this.context = this;
		this.app = MyApplication.getInstance();

		this.bindViews();
		this.setupViewPager();

	}

	private void bindViews() {
		// 标题文字
		tabTitle1 = (TextView) this.findViewById(R.id.tab_title1);
		tabTitle2 = (TextView) this.findViewById(R.id.tab_title2);
		tabTitle3 = (TextView) this.findViewById(R.id.tab_title3);
		// From here the field numbers stop following the id suffixes: tabTitle4 is tab_title,
		// tabTitle5 is tab_title4 and tabTitle6 is tab_title5. The icons below shift the same way,
		// with tabIcon4 on tab_icon and tabIcon5 on tab_icon7.
		tabTitle4 = (TextView) this.findViewById(R.id.tab_title);
		tabTitle5 = (TextView) this.findViewById(R.id.tab_title4);
		tabTitle6 = (TextView) this.findViewById(R.id.tab_title5);

		// 图标
		tabIcon1 = (ImageView) this.findViewById(R.id.tab_icon1);
		tabIcon2 = (ImageView) this.findViewById(R.id.tab_icon2);
		tabIcon3 = (ImageView) this.findViewById(R.id.tab_icon3);
		tabIcon4 = (ImageView) this.findViewById(R.id.tab_icon);
		tabIcon5 = (ImageView) this.findViewById(R.id.tab_icon7);
		tabIcon6 = (ImageView) this.findViewById(R.id.tab_icon4);
		tabIcon7 = (ImageView) this.findViewById(R.id.tab_icon5);
		tabIcon8 = (ImageView) this.findViewById(R.id.tab_icon6);
		tabIcon9 = (ImageView) this.findViewById(R.id.tab_icon8);
		tabIcon10 = (ImageView) this.findViewById(R.id.tab_icon9);

		// 返回键
				backButton = (ImageButton) this.findViewById(R.id.btn_back);
				// backListener is declared at the end of the class, but as a field initialiser it
				// is set before onCreate runs.
				backButton.setOnClickListener(backListener);
		
		// 背景
		backgroundLayout = (RelativeLayout) this
				.findViewById(R.id.main_bg);
		footerLayout = (LinearLayout) this.findViewById(R.id.foot_view);

		// 作为事件的触发区域
		this.tabTitle1.setOnClickListener(new RumenTabClickListener(this, 0));
		this.tabTitle2.setOnClickListener(new RumenTabClickListener(this, 1));
		this.tabTitle3.setOnClickListener(new RumenTabClickListener(this, 2));
		this.tabTitle4.setOnClickListener(new RumenTabClickListener(this, 3));
		this.tabTitle5.setOnClickListener(new RumenTabClickListener(this, 4));

		// Needs backgroundLayout and footerLayout, which are looked up just above.
		applyTheme();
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

	// 将当前第一页显示给用户
	private void setupViewPager() {
		this.viewPager = (LazyViewPager) this.findViewById(R.id.anzhuangviewPager);
		this.viewPager.setAdapter(new MyPagerAdapter(this));
		// setCurrentItem设置当前项
		this.viewPager.setCurrentItem(0);
		// 设置页面切换监听
		this.viewPager.setOnPageChangeListener(new RumenPageChangeListener(this));

	}

	// 根据当前页和主题更新页面内容
	public void updatePageContent() {

		// 判断该入门页的主题
		String colorCode = MyApplication.themeCode;
		// Only the M5 and M4 themes change content; any other theme code leaves every page with
		// the text from its layout.
		if (colorCode.equalsIgnoreCase("M5")) {
			// Each case touches only the views of the page whose content number matches, because
			// the adapter binds exactly those views just before calling here.
			switch (currentPage) {
			case 0:// 当前页面为第一页
				introText1.setText(R.string.rumen_page_one_intro_text1);
				introText2.setText(R.string.rumen_page_one_intro_text2);
				introText3.setText(R.string.rumen_page_one_instro_text3);
				// The image name is built from the lower-cased theme code, so under M5 this loads
				// "kaiji_m5", and case 4 loads "guanji_m5".
				BackgroundUtils.setImageByName(getApplicationContext(), "kaiji_"
						+ MyApplication.themeCode.toLowerCase(),
						openImage);
				break;
			case 1:
				// 当前页面为第二页
				lessonText1.setText(R.string.rumen_page_two_text);
				lessonText2.setText(R.string.rumen_page_two_text_light);
				break;
			case 2:// 当前页面为第三页
				pageTwoText1.setText(R.string.rumen_page_three_text1);
				pageTwoText2.setText(R.string.rumen_page_three_text2);
				pageTwoText3.setText(R.string.rumen_page_three_text3);
				pageTwoText4.setText(R.string.rumen_page_three_text4);
				pageTwoText5.setText(R.string.rumen_page_three_text5);
				break;
			case 3:// 当前页面为第四页
				pageThreeText1.setText(R.string.rumen_page_four_text);
				break;
			case 4:// 当前页面为第五页
				pageFourText1.setText(R.string.rumen_page_four_text2_1);
				pageFourText2.setText(R.string.rumen_page_four_text2_2);
				pageFourText3.setText(R.string.rumen_page_four_text2_3);
				pageFourText4.setText(R.string.rumen_page_four_text2_4);
				BackgroundUtils.setImageByName(getApplicationContext(), "guanji_"
						+ MyApplication.themeCode.toLowerCase(),
						closeImage);
				break;
			default:
				break;
			}
		} else if (colorCode.equalsIgnoreCase("M4")) {
			// There is no case 2 here because under M4 the adapter never sets currentPage to 2.
			switch (currentPage) {
			// M4主题没有第三页，隐藏对应的标签和图标
			case 0:
				tabIcon8.setVisibility(View.GONE);
				tabIcon3.setVisibility(View.GONE);
				tabTitle3.setVisibility(View.GONE);
				tabTitle6.setVisibility(View.GONE);
				// Under M4 the first page shows a single line: introText1 takes a different string
				// and the other two lines are hidden.
				introText1.setText(R.string.rumen_page_one_text2);
				introText2.setVisibility(View.GONE);
				introText3.setVisibility(View.GONE);
				BackgroundUtils.setImageByName(getApplicationContext(), "kaiji_"
						+ MyApplication.themeCode.toLowerCase(),
						openImage);
				break;
			case 1:
				lessonText1.setText(R.string.rumen_page_two_text);
				lessonText2.setText(R.string.rumen_page_two_text_light);
				break;
			case 3:
				pageThreeText1.setText(R.string.rumen_page_four_text);
				break;
			case 4:
				// Under M4 the last page shows three lines: pageFourText3 is hidden and the other
				// three take the m4 strings.
				pageFourText1.setText(R.string.rumen_page_four_text2_m4_1);
				pageFourText3.setVisibility(View.GONE);
				pageFourText2.setText(R.string.rumen_page_four_text2_m4_2);
				pageFourText4.setText(R.string.rumen_page_four_text2_m4_3);
				BackgroundUtils.setImageByName(getApplicationContext(), "guanji_"
						+ MyApplication.themeCode.toLowerCase(),
						closeImage);
				break;
			default:
				break;
			}
		}
	}

	public static ImageView getTabIcon1(RumenActivity activity) {
		return activity.tabIcon1;
	}

	public static ImageView getTabIcon2(RumenActivity activity) {
		return activity.tabIcon2;
	}

	public static ImageView getTabIcon3(RumenActivity activity) {
		return activity.tabIcon3;
	}

	public static ImageView getTabIcon4(RumenActivity activity) {
		return activity.tabIcon4;
	}

	public static ImageView getTabIcon5(RumenActivity activity) {
		return activity.tabIcon5;
	}

	public static ImageView getTabIcon6(RumenActivity activity) {
		return activity.tabIcon6;
	}

	public static ImageView getTabIcon7(RumenActivity activity) {
		return activity.tabIcon7;
	}

	public static ImageView getTabIcon8(RumenActivity activity) {
		return activity.tabIcon8;
	}

	public static ImageView getTabIcon9(RumenActivity activity) {
		return activity.tabIcon9;
	}

	public static ImageView getTabIcon10(RumenActivity activity) {
		return activity.tabIcon10;
	}

	public static int getPageIndex(RumenActivity activity) {
		return activity.pageIndex;
	}

	public static void setPageIndex(RumenActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	private void applyTheme() {
		String colorCode = MyApplication.themeCode;
		// Compared ignoring case; a code matching no branch keeps the layout's backgrounds, and M1
		// reuses the M4 footer image.
		if (colorCode.equalsIgnoreCase("M5")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m5",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m5", this.footerLayout);
		} else if (colorCode.equalsIgnoreCase("M4")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m4",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m4", this.footerLayout);
		} else if (colorCode.equalsIgnoreCase("M1")) {
			BackgroundUtils.setPageBackground(this.context, "activity_topicdetail_m1",
					this.backgroundLayout);
			BackgroundUtils.setFooterBackground(this.context, "bg_fd_m4", this.footerLayout);
		}
	}

	/**
	 * A field initialiser, so it already exists when bindViews attaches it in onCreate.
	 */
	private View.OnClickListener backListener = new RumenBackListener(this);

	public static class MyPagerAdapter extends PagerAdapter {
		final private RumenActivity activity;
		public MyPagerAdapter(RumenActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// The theme is read on every call, so the page count the adapter reports follows the
			// current theme code: 4 for M4, otherwise 5.
			return MyApplication.themeCode.equalsIgnoreCase("M4") ? 4 : 5;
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
			// Every branch keeps the same order: set currentPage, inflate, bind that page's views
			// to the activity, fill them through updatePageContent, then add the page to the
			// container. Filling before binding would reach null or stale views.
			View view = null;
			if (position == 0) {
				activity.currentPage = 0;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_one, null);
				this.activity.introText1 = (TextView) view
						.findViewById(R.id.rumenpageone_instro_text1);
				this.activity.introText2 = (TextView) view
						.findViewById(R.id.rumenpageone_instro_text2);
				this.activity.introText3 = (TextView) view
						.findViewById(R.id.rumenpageone_instro_text3);
				this.activity.openImage = (ImageView) view
						.findViewById(R.id.rumenpageone_openGif);
				activity.updatePageContent();
				container.addView(view);
				
			} else if (position == 1) {
				activity.currentPage = 1;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_two, null);
				activity.lessonText1 = (TextView) view
						.findViewById(R.id.fragment_two_lesson_text);
				activity.lessonText2 = (TextView) view
						.findViewById(R.id.fragment_two_lesson_text2);
				this.activity.secondPageImage = (ImageView) view
						.findViewById(R.id.rumen_fragment_two_image);
				activity.updatePageContent();
				container.addView(view);
			
			} else if (position == 2) {
				// Under M4, position 2 shows the rumen_page_three layout with content number 3 and
				// skips the five-line page that position 2 shows otherwise.
				if (MyApplication.themeCode.equalsIgnoreCase("M4")) {
				activity.currentPage = 3;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_three, null);
				activity.pageThreeText1 = (TextView) view
						.findViewById(R.id.rumen_page_three_text_1);
				
				activity.updatePageContent();
				container.addView(view);
			} else {
				activity.currentPage = 2;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_three_1, null);
				activity.pageTwoText1 = (TextView) view
						.findViewById(R.id.rumen_page_four_text1_1);
				activity.pageTwoText2 = (TextView) view
						.findViewById(R.id.rumen_page_four_text1_2);
				activity.pageTwoText3 = (TextView) view
						.findViewById(R.id.rumen_page_four_text1_3);
				activity.pageTwoText4 = (TextView) view
						.findViewById(R.id.rumen_page_four_text1_4);
				activity.pageTwoText5 = (TextView) view
						.findViewById(R.id.rumen_page_four_text1_5);
			
				activity.updatePageContent();
				container.addView(view);
			}
			} else if (position == 3) {
				// Under M4, position 3 is the last page (rumen_page_four, content number 4);
				// otherwise it is rumen_page_three with content number 3.
				if (MyApplication.themeCode.equalsIgnoreCase("M4")) {
				activity.currentPage = 4;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_four, null);
				activity.pageFourText1 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_1);
				activity.pageFourText2 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_2);
				activity.pageFourText3 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_3);
				activity.pageFourText4 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_4);

				activity.closeImage = (ImageView) view
						.findViewById(R.id.rumen_page_four_2_imageview);
			
				activity.updatePageContent();
				container.addView(view);
			} else {
				activity.currentPage = 3;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_three, null);
				activity.pageThreeText1 = (TextView) view
						.findViewById(R.id.rumen_page_three_text_1);

				activity.updatePageContent();
				container.addView(view);
			}
			} else if (position == 4 && MyApplication.themeCode.equalsIgnoreCase("M4") == false) {
				activity.currentPage = 4;
				view = View.inflate(this.activity.getApplicationContext(),
						R.layout.rumen_page_four, null);
				activity.pageFourText1 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_1);
				activity.pageFourText2 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_2);
				activity.pageFourText3 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_3);
				activity.pageFourText4 = (TextView) view
						.findViewById(R.id.rumen_page_four_text2_4);

				activity.closeImage = (ImageView) view
						.findViewById(R.id.rumen_page_four_2_imageview);
				activity.updatePageContent();
				container.addView(view);
			}
			
			// Returns the page view itself so isViewFromObject can compare by identity; a position
			// outside these branches would return null, which the 4 or 5 limit from getCount
			// prevents.
			return view;
		}

	}
}
