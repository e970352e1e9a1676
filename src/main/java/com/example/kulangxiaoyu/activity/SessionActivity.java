/*
 * Rebuilds training sessions from the per-day JSON files in AppPaths.detailDir and lists them
 * grouped by month. initData calls initCurrentSession, which parses each file into a
 * DetailDataBean. Each day's records are split into sessions wherever adjacent times differ by
 * more than 120 in DateUtils.parseTime units. Each session big enough is scored into the shared
 * list, and groupList then sorts that list and buckets it into monthlist for SessionAdapter. The
 * help button opens a full-screen popup; the static animateDismiss and getHelpPopup expose its
 * swing-out dismissal and the window to other classes.
 */
package com.example.kulangxiaoyu.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.adapter.SessionAdapter;
import com.zalriro.cq.base.BaseActivity;
import com.zalriro.cq.beans.MonthSessionBean;
import com.zalriro.cq.beans.SessionDataBean;
import com.example.kulangxiaoyu.beans.Data;
import com.example.kulangxiaoyu.beans.DetailDataBean;
import com.example.kulangxiaoyu.views.CountView;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppPaths;
import unnamed.CalorieCalculator;
import unnamed.DetailTimeComparator;
import unnamed.DurationFormatter;
import unnamed.CookieHolder;
import unnamed.HelpClickListener;
import unnamed.HelpTouchListener;
import unnamed.JsonParser;
import unnamed.MonthComparator;
import unnamed.PopupAnimationListener;
import unnamed.PrefUtils;
import unnamed.LocaleStrings;
import unnamed.DateUtils;
import unnamed.ToastUtil;

public class SessionActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton helpButton;
	private TextView titleTx;
	private TextView emptyTv;
	private CountView countView;
	private RecyclerView recyclerView;
	private SessionAdapter adapter;
	/**
	 * monthlist holds the month buckets the adapter shows, and list holds every scored session.
	 * Both only grow, so running initCurrentSession again would add duplicates.
	 */
	private List<MonthSessionBean> monthlist = new ArrayList<MonthSessionBean>();
	private List<SessionDataBean> list = new ArrayList<SessionDataBean>();
	private Context context;
	private PopupWindow mPopupWindow;
	private String showText;

	// 把分数限制在40到100之间
	private int getGoal(int value1) {
		// Clamps the score; e.g. 25 becomes 40, 130 becomes 100, and 70 is unchanged.
		if (value1 < 40) {
			value1 = 40;
		} else if (value1 > 100) {
			value1 = 100;
		}

		return value1;
	}

	// 分析每一天的数据
	private void analysisOneDayData(DetailDataBean dataBean) {
		// Days with fewer than 50 records are skipped before any sorting; a null Data list would
		// throw at size().
		if (dataBean == null || dataBean.Data.size() < 50) {
			return;
		}
		LogUtils.w("===引入那一日详情数据===="
				+ dataBean.Date + "=======数据量========"
				+ dataBean.Data.size());
		// 将每一日根据时间排序
		Collections.sort(dataBean.Data, new DetailTimeComparator(this));
		// The sort above works in place, so the records walked here are in time order and the gaps
		// are measured between neighbours.
		List<Data> onegroup = new ArrayList<Data>();
		// 最高球速
		int burst = 0;
		// 0 marks that no record has been seen; the first record sets lastTime to its own time, so
		// the first gap is 0.
		long lastTime = 0;
		for (int i = 0; i < dataBean.Data.size(); i++) {
			Data data = dataBean.Data.get(i);
			LogUtils.w("===data=====" + data.Time);

			// 将数据存进去
			onegroup.add(data);

			// 计算最高球速
			int lastBurst = burst;
			// Speed, like Time, Type and Force, is a string; a non-numeric Speed makes parseInt
			// throw and stops the whole load.
			if (burst < Integer.parseInt(data.Speed)) {
				burst = Integer.parseInt(data.Speed);
			}
			if (lastTime == 0) {
				lastTime = DateUtils.parseTime(data.Time);
			}
			LogUtils.w(lastTime + "===时间比较=====" + DateUtils.parseTime(data.Time));
			// 大于2分钟 或者已经遍历完了，那么进行数据分析
			if (DateUtils.parseTime(data.Time) - lastTime > 120
					|| i == dataBean.Data.size() - 1) {
				// A closed group smaller than 50 is dropped without scoring.
				if (onegroup.size() >= 50) {

					// 最后一次不会有时间，所以不能减去；
					if (i != dataBean.Data.size() - 1) {
						// The record that crossed the gap is dropped from this session, with its speed.
						onegroup.remove(onegroup.size() - 1);// 去掉最后一个
						// lastBurst is the maximum before this record, so restoring it removes the
						// dropped record's speed; e.g. speeds 80 and 95 and then a gap record at
						// 120 give the session a burst of 95.
						burst = lastBurst;
					}
					// 开始分析
					analysisGroup(onegroup, burst, dataBean.Date);
				}
				// Reset for the next group. E.g. 60 records with a gap before record 55 score a
				// first group of 55; the second group of 5 is dropped at the end of the day.
				burst = 0;
				onegroup.clear();
				// The record that crossed the gap starts the next group.
				if (i != dataBean.Data.size() - 1) {
					onegroup.add(data);
					burst = Integer.parseInt(data.Speed);
				}
			}
			// lastTime follows the previous record, so the test compares adjacent records rather
			// than the session start.
			lastTime = DateUtils.parseTime(data.Time);

		}
	}

	// 开始分析一个Session
	private void analysisGroup(List<Data> onegroup, int burst, String date) {
		SessionDataBean bean = new SessionDataBean();
		bean.date = date;// 日期
		bean.battingNum = onegroup.size();// 有效击球数
		bean.maxSpeed = burst;// 最高球速
		bean.startTime = DateUtils.parseTime(onegroup.get(0).Time);// 开始挥棒时间
		bean.endTime = DateUtils
				.parseTime(onegroup.get(onegroup.size() - 1).Time);// 结束挥棒时间
		// If every record has the same time, duration is 0; the float division below then gives
		// Infinity, the int cast turns it into Integer.MAX_VALUE, and getGoal clamps it to 100.
		bean.duration = bean.endTime - bean.startTime;// 训练时长

		// 爆发力=用最高球速/2.4，进行评级
		bean.explosiveGoal = getGoal((int) (burst / 2.4f));
		// 对抗力=用击球数与训练时长之比去评级
		int endurenceGoalCaculate = (int) (500f * ((float) onegroup.size() / bean.duration));

		// Confrontation rises with records per unit of duration; e.g. 60 records over 600 give
		// 500*0.1 = 50. Explosive above works the same way, e.g. a burst of 192 gives 192/2.4 =
		// 80.
		bean.confrontationGoal = getGoal(endurenceGoalCaculate);

		// 耐力=用挥棒力度去评级
		List<Double> force = new ArrayList<Double>();
		// 反应力=挥棒的球速去评级
		List<Double> speed = new ArrayList<Double>();
		// Every record adds its speed, but only Type "4" adds a force, divided by 10; a session
		// without Type "4" records passes an empty force list to the endurance score.
		for (int i = 0; i < onegroup.size(); i++) {
			// 速度
			speed.add(Double.valueOf(onegroup.get(i).Speed));
			// 按照类型处理
			if (onegroup.get(i).Type.equalsIgnoreCase("4")) {
				// force在后面要算，所以预先装填
				force.add(Double.parseDouble(onegroup.get(i).Force) / 10);
			} else if (onegroup.get(i).Type.equalsIgnoreCase("5")) {

			} else if (onegroup.get(i).Type.equalsIgnoreCase("6")) {

			} else if (onegroup.get(i).Type.equalsIgnoreCase("7")) {

			} else if (onegroup.get(i).Type.equalsIgnoreCase("8")) {

			} else if (onegroup.get(i).Type.equalsIgnoreCase("9")) {
			}
		}
		// 训练分钟数
		int mintes = (int) (bean.duration / 60);
		// 热量
		bean.calorie = CalorieCalculator.calculate(PrefUtils.getInt(context,
				"sex", 1), PrefUtils.getInt(context,
				"age", 30), PrefUtils.getInt(context,
				"weight", 60), mintes);

		// Calorie uses the stored sex, age and weight, defaulting to 1, 30 and 60, plus whole
		// minutes, so a duration under 60 gives 0 minutes.
		bean.enduranceGoal = getGoal((int) (DurationFormatter.calculate(force) * 6 + 10));
		// 反应力=用球速去评级
		bean.reactionGoal = getGoal((int) (DurationFormatter.calculate(speed) - 40));
		// 综合评级

		bean.goal = (int) (0.25 * (bean.explosiveGoal + bean.confrontationGoal
				+ bean.reactionGoal + bean.enduranceGoal));

		// The overall goal is the truncated mean of the four clamped scores; e.g. 80, 50, 70 and
		// 60 give 65. The bean is appended unsorted.
		list.add(bean);
	}

	// 加载测量到的Session
	private void initCurrentSession() {
		// Every file in this directory is read as one day's JSON.
		File file = new File(AppPaths.detailDir);
		LogUtils.w("============" + file.getAbsolutePath());
		if (file.exists()) {

			File[] files = file.listFiles();
			if (files.length > 0) {
				DetailDataBean data;
				for (int i = 0; i < files.length; i++) {
					String result = CookieHolder.readFile(files[i]
							.getAbsolutePath());
					// 将文件中的字符串转为实体类
					data = (DetailDataBean) JsonParser.fromJson(
							result, new DetailDataBean());
					// 如果列表数据大于50 再保存session
					analysisOneDayData(data);
				}
			} else {
				// For an empty directory only this toast is shown; grouping and the adapter still
				// run below, giving an empty list and a count of 0.
				ToastUtil.show(context, R.string.session_history_none, Toast.LENGTH_SHORT);

			}

			// Grouping has to come after every file is analysed, because it sorts and buckets the
			// complete list.
			groupList();// 根据月份分
			countView.setCount(list.size());// 测试的总次数
			adapter = new SessionAdapter(context, monthlist);
			recyclerView.setAdapter(adapter);

		} else {
			ToastUtil.show(context, R.string.session_history_none, Toast.LENGTH_SHORT);
		}

	}

	// 按照月份分
	private void groupList() {
		// A single session gets its own bucket without sorting, and an empty list yields no
		// buckets.
		if (list.size() == 1) {
			MonthSessionBean msb = new MonthSessionBean();
			msb.sessionList = new ArrayList<SessionDataBean>();
			msb.sessionList.add(list.get(0));
			msb.month = list.get(0).date;
			monthlist.add(msb);
		} else if (list.size() == 0) {
		}

		else {
			// Adjacent sorted pairs are compared, and a new bucket starts when the month changes.
			// E.g. Jan 3, Jan 9 and Feb 2: the first pair matches and adds Jan 9. The next pair
			// differs, which closes the January bucket labelled Jan 9 and, as the last pair, adds
			// a February bucket labelled Feb 2.
			Collections.sort(list, new MonthComparator(this));
			MonthSessionBean msb = new MonthSessionBean();// 一个月的数据模型
			msb.sessionList = new ArrayList<SessionDataBean>();
			msb.sessionList.add(list.get(0));
			for (int i = 0; i < list.size() - 1; i++) {
				SessionDataBean bean1 = list.get(i);
				SessionDataBean bean2 = list.get(i + 1);
				if (DateUtils.isSameMonth(bean1.date, bean2.date,
						"yyyy-MM-dd")) {
					msb.sessionList.add(bean2);
					// The last pair must close the open bucket, since no later iteration will.
					if (i == list.size() - 2) {
						msb.month = bean1.date;
						monthlist.add(msb);
					}
				} else {
					// 按照月份分
					msb.month = bean1.date;
					monthlist.add(msb);
					msb = new MonthSessionBean();
					msb.sessionList = new ArrayList<SessionDataBean>();
					msb.sessionList.add(bean2);
					// 最后一条单独成组时也要加入
					if (i == list.size() - 2) {
						msb.month = bean2.date;
						monthlist.add(msb);
					}
				}

			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_session);
		context = this;
		backButton = (ImageButton) findViewById(R.id.session_backbtn);
		helpButton = (ImageButton) findViewById(R.id.session_helpbtn);
		helpButton.setBackgroundResource(R.drawable.icon_part_help_session);
		titleTx = (TextView) findViewById(R.id.titletext);
		emptyTv = (TextView) findViewById(R.id.empty_view);

		titleTx.setText(R.string.session_title_activity);

		countView = (CountView) findViewById(R.id.countview);
		recyclerView = (RecyclerView) findViewById(R.id.session_ry);
		LinearLayoutManager layoutManager = new LinearLayoutManager(SessionActivity.this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		initCurrentSession();
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.session_backbtn:
			finish();
			break;
		case R.id.session_helpbtn:
			showPopWindow();
			break;
		}

	}

	// 显示窗口
	private void showPopWindow() {
		// A new menu view is inflated on each open, while the PopupWindow is created once and
		// reused with the new content.
		View mMenuView = View.inflate(context, R.layout.menu_popupwindow, null);

		Animation windowAnim = AnimationUtils.loadAnimation(context, R.anim.anim_swingin);
		mMenuView.startAnimation(windowAnim);

		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		mPopupWindow.setContentView(mMenuView);


		RelativeLayout changeNameTx = (RelativeLayout) mMenuView
				.findViewById(R.id.selectedphoto);
		TextView contentTx = (TextView) mMenuView.findViewById(R.id.choose_photo);
		// The text is HTML: eight &nbsp; indent each paragraph and two <br/> separate them, and
		// Html.fromHtml renders it.
		showText = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + LocaleStrings.getString(context, R.string.session_help_tip1) + "<br/><br/>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + LocaleStrings.getString(context, R.string.session_help_tip2) ;
		contentTx.setText(Html.fromHtml(showText));
		TextView changeAvatarTv = (TextView) mMenuView
				.findViewById(R.id.choose_camera);

		// The touch on the right area and the click on choose_camera each receive this activity
		// and the menu view, the two values animateDismiss takes.
		mMenuView.findViewById(R.id.right).setOnTouchListener(
				new HelpTouchListener(this,mMenuView));

		changeAvatarTv.setOnClickListener(new HelpClickListener(this,mMenuView));

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Shown centred over the view with id root; the swing-in animation was started on the
		// content view above.
		mPopupWindow.showAtLocation((View) findViewById(R.id.root),
				Gravity.CENTER, 0, 0);

	}



	public static void animateDismiss(SessionActivity sessionActivity,
			View root, PopupWindow mPopupWindow) {
		sessionActivity.animateDismiss(root, mPopupWindow);

	}

	/**
	 * Plays the swing-out on the given view; this method does not dismiss the window itself but
	 * hands it to PopupAnimationListener.
	 */
	private void animateDismiss(View mMenuView,PopupWindow mPopupWindow) {
		final PopupWindow popupWindow = mPopupWindow;
		Animation windowAnim = AnimationUtils.loadAnimation(context, R.anim.anim_swingout);
		windowAnim.setAnimationListener(new PopupAnimationListener(this,popupWindow));
		mMenuView.startAnimation(windowAnim);
	}

	/**
	 * Returns null until the help popup has been opened once.
	 */
	public static PopupWindow getHelpPopup(SessionActivity sessionActivity) {
		return sessionActivity.mPopupWindow;
	}
}
