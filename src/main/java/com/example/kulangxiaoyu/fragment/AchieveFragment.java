/*
 * Builds two medal grids inside a pager and fills them from one request. initView makes the views,
 * the adapters and the popup, and initData posts the request. showAchievements takes the parsed
 * totals, rebuilds both medal lists in place and refreshes their adapters. The tab group, pager
 * and popup are private, so static methods that take the fragment as an argument expose them and
 * showPopup. The count the popup shows reads both lists, so it is only right after
 * showAchievements has run.
 */
package com.example.kulangxiaoyu.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.lidroid.xutils.http.RequestParams;
import com.zalriro.cq.base.BaseFragment;
import com.zalriro.cq.beans.UserRankInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AchieveInfoCallback;
import unnamed.AchievePagerAdapter;
import unnamed.AchieveTabCheckListener;
import unnamed.HttpHelper;
import unnamed.MedalAdapter;
import unnamed.AchievePopupTouchInterceptor;
import unnamed.ShareRangeClickListener;

/**
 * Achievements: the medals that the user's sport records (getUserSportInfo's totals) have earned,
 * by tab: page 0 the medals of amount (smashes, strokes, minutes played, calories), page 1 the
 * medals of speed. Choosing the first tab also shows, for a second, how many medals are earned.
 * The third tab opens the topics (WarterFallActivity); the share button, ShareRangeActivity.
 */
public class AchieveFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	private PopupWindow popupWindow;
	private TextView levelText;
	/**
	 * The lists the two adapters were built on. They are cleared and refilled in place, so the
	 * adapters keep seeing them.
	 */
	private final List<MedalAdapter.Medal> amountMedals = new ArrayList<MedalAdapter.Medal>();
	private final List<MedalAdapter.Medal> speedMedals = new ArrayList<MedalAdapter.Medal>();
	private MedalAdapter amountAdapter;
	private MedalAdapter speedAdapter;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_achieve, null, false);
	}

	@Override
	public void initView(View v) {
		radioGroup = (RadioGroup) v.findViewById(R.id.achieve_tabs);
		viewPager = (ViewPager) v.findViewById(R.id.achieve_pager);
		levelText = (TextView) v.findViewById(R.id.achieve_level);
		v.findViewById(R.id.achieve_share).setOnClickListener(new ShareRangeClickListener(this));

		// Both adapters are built over the lists before any data comes, so the grids start empty.
		amountAdapter = new MedalAdapter(getActivity(), amountMedals);
		speedAdapter = new MedalAdapter(getActivity(), speedMedals);
		GridView amountGrid = (GridView) View.inflate(getActivity(), R.layout.page_achieve_medals, null);
		amountGrid.setAdapter(amountAdapter);
		GridView speedGrid = (GridView) View.inflate(getActivity(), R.layout.page_achieve_medals, null);
		speedGrid.setAdapter(speedAdapter);
		// Page 0 is the amount grid and page 1 the speed grid; onPageSelected relies on this
		// order.
		viewPager.setAdapter(new AchievePagerAdapter(new View[] { amountGrid, speedGrid }));
		viewPager.addOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(new AchieveTabCheckListener(this));

		View popupView = View.inflate(getActivity(), R.layout.popup_achieve, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchInterceptor(new AchievePopupTouchInterceptor(this));
	}

	@Override
	public void initData() {
		HttpHelper.post("https://appserv.example/CQController/getUserSportInfo", new RequestParams(),
				new AchieveInfoCallback(this));
	}

	/**
	 * The medals of the user's totals. Every value comes as a string; SportDuration is in seconds.
	 */
	public void showAchievements(UserRankInfo.ErrDesc info) {
		levelText.setText(info.LeverName);
		// Integer.parseInt throws on a null or non-numeric value. All five values are parsed
		// before the lists are cleared, so one bad field leaves the old medals on screen.
		int smashes = Integer.parseInt(info.SmashTimes);
		int strokes = Integer.parseInt(info.BattingTimes);
		// Integer division: 3599 seconds gives 59 minutes, so the 60-minute goal waits for the
		// full hour.
		int minutes = Integer.parseInt(info.SportDuration) / 60;
		int calories = Integer.parseInt(info.CarolineTotal);
		int speed = Integer.parseInt(info.MaxSpeed);
		amountMedals.clear();
		// The order of adding is the grid order: three smash medals, two stroke, three minute and
		// two calorie, ten in all. Each medal gets its total and its own goal.
		for (int goal : new int[] { 100, 1000, 10000 }) {
			amountMedals.add(new MedalAdapter.Medal(getString(R.string.achieve_medal_smashes, goal), smashes, goal));
		}
		for (int goal : new int[] { 1000, 10000 }) {
			amountMedals.add(new MedalAdapter.Medal(getString(R.string.achieve_medal_strokes, goal), strokes, goal));
		}
		for (int goal : new int[] { 60, 600, 6000 }) {
			amountMedals.add(new MedalAdapter.Medal(getString(R.string.achieve_medal_minutes, goal), minutes, goal));
		}
		for (int goal : new int[] { 1000, 10000 }) {
			amountMedals.add(new MedalAdapter.Medal(getString(R.string.achieve_medal_calories, goal), calories, goal));
		}
		speedMedals.clear();
		// Five speed medals, each pairing MaxSpeed with its own goal.
		for (int goal : new int[] { 100, 150, 200, 250, 300 }) {
			speedMedals.add(new MedalAdapter.Medal(getString(R.string.achieve_medal_speed, goal), speed, goal));
		}
		// Both adapters are notified only after both lists are rebuilt.
		amountAdapter.notifyDataSetChanged();
		speedAdapter.notifyDataSetChanged();
	}

	/** How many medals are earned, in the popup under the tabs. */
	private void showPopup(View anchor) {
		// Counts across both lists. For example, 4 earned of the 10 amount medals and 1 of the 5
		// speed medals shows 5 of 15.
		int earned = 0;
		for (MedalAdapter.Medal medal : amountMedals) {
			earned += medal.isEarned() ? 1 : 0;
		}
		for (MedalAdapter.Medal medal : speedMedals) {
			earned += medal.isEarned() ? 1 : 0;
		}
		((TextView) popupWindow.getContentView().findViewById(R.id.achieve_popup_text)).setText(getString(
				R.string.achieve_earned, earned, amountMedals.size() + speedMedals.size()));
		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping the pager checks the matching tab, whose listener moves the pager there too.
		radioGroup.check(position == 0 ? R.id.rb_achieve : R.id.rb_binfast_achieve);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * These static methods only forward to, or return, the private members of the given fragment.
	 */
	public static void showPopup(AchieveFragment fragment, View anchor) {
		fragment.showPopup(anchor);
	}

	public static RadioGroup getRadioGroup(AchieveFragment fragment) {
		return fragment.radioGroup;
	}

	public static ViewPager getViewPager(AchieveFragment fragment) {
		return fragment.viewPager;
	}

	public static PopupWindow getPopupWindow(AchieveFragment fragment) {
		return fragment.popupWindow;
	}
}
