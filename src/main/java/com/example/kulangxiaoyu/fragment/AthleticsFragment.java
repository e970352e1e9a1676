/*
 * Hosts the adapter's three boards and keeps each board's last answer, so the champion header and
 * the share text follow the page on screen. initView builds the pager and the listeners, and
 * initData loads nothing. The AthleticsCallback methods take the results: onRankLoaded stores a
 * board by position, and showProgress and dismissProgress drive one reused dialog. A rank-type
 * change reloads all three boards. onPageSelected tells the adapter which page is current and
 * redraws the header from the stored answer.
 */
package com.example.kulangxiaoyu.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.base.BaseFragment;
import com.zalriro.cq.beans.CQSmashRankList;
import com.zalriro.cq.views.PagerSlidingTabStrip;

import unnamed.AthleticsCallback;
import unnamed.QuanziStateManager;

/**
 * Rankings tab, page 2 of the main screen: three boards in a pager under a tab strip (position
 * 0 today, 1 the last seven days, 2 all days), ranked by top speed or by smash count as the radio
 * at the top picks. Above them the champion of the board on screen. A shake on this tab calls
 * openShare, which shares the board on screen.
 */
public class AthleticsFragment extends BaseFragment implements AthleticsCallback, OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private Context context;
	private String[] titles;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private RadioGroup typeGroup;
	private ImageView coverImage;
	private CircleImageView bestAvatar;
	private TextView bestName;
	private ProgressDialog progressDialog;
	private AthleticsAdapter athleticsAdapter;
	/** 0: top speed; 1: smash count. */
	private int rankType = 0;
	/** The last answer of each board, by pager position. */
	private CQSmashRankList.errDesc[] boards = new CQSmashRankList.errDesc[3];

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_athletics, null, false);
	}

	@Override
	public void initView(View v) {
		context = getActivity();
		titles = new String[] { getString(R.string.rank_today), getString(R.string.rank_week),
				getString(R.string.rank_all) };
		viewPager = (ViewPager) v.findViewById(R.id.athletics_pager);
		tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.athletics_tabs);
		typeGroup = (RadioGroup) v.findViewById(R.id.athletics_type);
		coverImage = (ImageView) v.findViewById(R.id.athletics_cover);
		bestAvatar = (CircleImageView) v.findViewById(R.id.athletics_best_avatar);
		bestName = (TextView) v.findViewById(R.id.athletics_best_name);

		athleticsAdapter = new AthleticsAdapter(titles, context, this, 0, rankType);
		// All three boards stay built, so a change of rank type can refill each of them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(athleticsAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setShouldExpand(true);
		viewPager.addOnPageChangeListener(this);
		typeGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
	}

	/** Shares the board on screen as a picture, with the user's place on it as text. */
	public void openShare() {
		int position = viewPager.getCurrentItem();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.app_name));
		oks.setViewToShare(viewPager);
		// Before the board's answer is in there is no place to tell: the board's name only.
		if (boards[position] == null) {
			oks.setText(titles[position]);
		} else {
			// Uses the stored answer's MyInfo.RankNumber, which can still belong to the previous
			// rank type while a reload is pending.
			oks.setText(getString(R.string.rank_share_text, titles[position], boards[position].MyInfo.RankNumber));
		}
		oks.setDialogMode();
		oks.show(context);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any button other than the smash one means top speed.
		rankType = checkedId == R.id.athletics_type_smash ? 1 : 0;
		// switchRankType's whichPage 0, 1, 2 fetch the boards at positions 2, 0, 1: the board on
		// screen is fetched with progress, the other two without.
		int whichPage = (viewPager.getCurrentItem() + 1) % 3;
		// Each request below is skipped exactly for the whichPage that switchRankType already
		// covers. On position 2, for example, whichPage is 0, so only the second and third
		// requests run.
		athleticsAdapter.switchRankType(rankType, whichPage);
		if (whichPage != 0) {
			AthleticsAdapter.requestFirstRank(athleticsAdapter, null, false);
		}
		if (whichPage != 1) {
			AthleticsAdapter.requestSecondRank(athleticsAdapter, null, false);
		}
		if (whichPage != 2) {
			AthleticsAdapter.requestThirdRank(athleticsAdapter, null, false);
		}
	}

	@Override
	public void showProgress() {
		// The dialog is made once and reused, and dismissProgress before any showProgress does
		// nothing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getString(R.string.rank_loading));
		}
		progressDialog.show();
	}

	@Override
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onRankLoaded(int position, CQSmashRankList.errDesc rank) {
		boards[position] = rank;
		// A board for an off-screen page is only stored; onPageSelected shows it later.
		if (position == viewPager.getCurrentItem()) {
			showBest(rank);
		}
	}

	/** The board's champion (its Cover) heads the page. */
	private void showBest(CQSmashRankList.errDesc rank) {
		// Needs the answer's Cover: its name, avatar and cover picture go to the header.
		bestName.setText(rank.Cover.UserName);
		QuanziStateManager.getInstance().displayImage(rank.Cover.Icon, bestAvatar);
		QuanziStateManager.getInstance().displayImage(rank.Cover.CoverIcon, coverImage);
	}

	@Override
	public void onPageSelected(int position) {
		// The adapter is told the page first, then the header is redrawn. A page whose answer has
		// not come keeps the previous page's champion.
		AthleticsAdapter.setCurrentPage(athleticsAdapter, position);
		if (boards[position] != null) {
			showBest(boards[position]);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
