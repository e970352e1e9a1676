/*
 * Shows one finished session's statistics and opens a full-screen, paged popup for whichever of
 * the four index tabs is tapped. initView looks up every view and wires the clicks, and initData
 * fills those views from the SessionDataBean in the launching Intent, so initView must run first.
 * onClick stores the tapped tab as selectedIndex and then calls showZhiShuPopup, which builds the
 * pager and the dot indicators starting at that page. The static accessors at the end let the
 * helper listener classes read and change selectedIndex, indicatorViews and popupWindow, and start
 * the fade-out.
 */
package com.example.kulangxiaoyu.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalriro.cq.base.BaseActivity;
import com.zalriro.cq.beans.SessionDataBean;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.adapter.ZhiShuViewPagerAdapter;
import com.example.kulangxiaoyu.views.CircleProgressView;

import unnamed.DateUtils;
import unnamed.DurationFormatter;
import unnamed.IndicatorPageChangeListener;
import unnamed.SessionDetailPopupAnimationListener;
import unnamed.PopupCloseClickListener;
import unnamed.PopupTouchDismissListener;

public class SessionDetailActivity extends BaseActivity implements OnClickListener
{

    /**
     * Key for the Intent extra; the caller must put a serializable SessionDataBean under it,
     * because initData casts the extra to that type.
     */
    public static String                    SESSION_INFO_KEY      = "SessionInfo";

    /**
     * Page to open in the popup, 0 to 3 in the tab order used by onClick; it also indexes
     * indicatorViews, so any other value throws in showZhiShuPopup.
     */
    private int                             selectedIndex;
    /**
     * Stays null until the first popup, then keeps the last window even after it is dismissed.
     */
    private PopupWindow                     popupWindow;
    private Context                         context;

    private ImageButton                     backButton;
    private ImageButton                     rightButton;

    // titlebar
    private TextView                        titleView;

    // 日期和圆形进度条
    private CircleProgressView              progressView;
    private TextView                        dateView;
    private TextView                        battingNumView;
    private TextView                        durationView;
    private TextView                        maxSpeedView;
    private TextView                        calorieView;

    private TextView                        explosiveGoalView;
    private TextView                        enduranceGoalView;
    private TextView                        reactionGoalView;
    private TextView                        confrontationGoalView;

    private LinearLayout                    firstTabLayout;
    private LinearLayout                    secondTabLayout;
    private LinearLayout                    thirdTabLayout;
    private LinearLayout                    fourthTabLayout;

    private ZhiShuViewPagerAdapter          pagerAdapter;
    /**
     * Rebuilt on every popup and handed out through getIndicatorViews.
     */
    private ImageView[]                     indicatorViews;

    @Override
    protected void initView()
    {
        // Must come first, since every findViewById below searches this layout.
        setContentView(R.layout.activity_session_details);
        // Kept for inflating the popup layout and loading animations later.
        context = this;

        backButton = (ImageButton) findViewById(R.id.act_nav_back_button);
        rightButton = (ImageButton) findViewById(R.id.act_nav_right_button);
        rightButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.act_navigation_title);
        titleView.setText(R.string.session);
        progressView = (CircleProgressView) findViewById(R.id.data_display_progress);
        dateView = (TextView) findViewById(R.id.session_date_text);
        battingNumView = (TextView) findViewById(R.id.batting_num_text);
        durationView = (TextView) findViewById(R.id.current_fat_text);
        maxSpeedView = (TextView) findViewById(R.id.current_max_speed_text);
        calorieView = (TextView) findViewById(R.id.current_calorie_text);
        explosiveGoalView = (TextView) findViewById(R.id.explosive_power_goal_text);
        enduranceGoalView = (TextView) findViewById(R.id.extention_goal_text);
        reactionGoalView = (TextView) findViewById(R.id.reaction_goal_text);
        confrontationGoalView = (TextView) findViewById(R.id.rival_goal_text);

        firstTabLayout = (LinearLayout) findViewById(R.id.explosive_power_tab);
        secondTabLayout = (LinearLayout) findViewById(R.id.extention_tab);
        thirdTabLayout = (LinearLayout) findViewById(R.id.reaction_tab);
        fourthTabLayout = (LinearLayout) findViewById(R.id.rival_tab);

        // Called last, after all four tabs and the back button have been found.
        setClickListeners();
    }

    private void setClickListeners() // 设置控件点击事件
    {
        backButton.setOnClickListener(this);
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
        thirdTabLayout.setOnClickListener(this);
        fourthTabLayout.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // The extra must be present; a missing one yields null, and the field reads below would
        // then throw.
        SessionDataBean sessionData = (SessionDataBean) getIntent().getSerializableExtra(SESSION_INFO_KEY);

        // Reformats the date from yyyy-MM-dd to yyyy.MM.dd, then appends the formatted start time
        // after a space.
        dateView.setText(DateUtils.convertDateFormat(sessionData.date, "yyyy-MM-dd", "yyyy.MM.dd") + " " + DateUtils.formatTime(sessionData.startTime));
        // Appending "" turns the number into a string, so setText(CharSequence) is used and not
        // setText(int), which would treat the value as a resource id.
        battingNumView.setText(sessionData.battingNum + "");
        durationView.setText(DurationFormatter.formatDuration(sessionData.duration + "", 1) + "");
        maxSpeedView.setText(sessionData.maxSpeed + "");
        calorieView.setText(sessionData.calorie + "");

        explosiveGoalView.setText(sessionData.explosiveGoal + "");
        enduranceGoalView.setText(sessionData.enduranceGoal + "");
        reactionGoalView.setText(sessionData.reactionGoal + "");
        confrontationGoalView.setText(sessionData.confrontationGoal + "");

        // Animates the ring to the session goal rather than setting it at once.
        progressView.setValueAnimated(sessionData.goal);
    }

    protected void showZhiShuPopup() // 显示指数弹窗
    {
        // A new content view is inflated on every call, so the pager and indicators always start
        // from scratch.
        View view = View.inflate(context, R.layout.layout_popup_window, null);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_fade_in);
        view.startAnimation(anim);

        // A new window is built whenever none exists or the old one is hidden, and both branches
        // build the same window. The final true makes it focusable.
        if (popupWindow != null && !popupWindow.isShowing())// 刷新弹窗
        {
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        } else if (popupWindow == null) // 第一次显示弹窗
        {
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }

        // Gives the window a background, which PopupWindow needs on older Android versions to
        // react to outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.zhishu_viewpager);
        LinearLayout indicatorGroup = (LinearLayout) view.findViewById(R.id.bottom_indicator_group);

        // 圆圈指示器初始化
        indicatorViews = new ImageView[4];
        // Expects at least four ImageView children. All four are enabled, then the selected one is
        // disabled to mark it: with selectedIndex 2, dots 0, 1 and 3 are enabled and dot 2 is
        // disabled.
        for (int i = 0; i < 4; i++)
        {
            indicatorViews[i] = (ImageView) indicatorGroup.getChildAt(i);
            indicatorViews[i].setEnabled(true);
        }
        indicatorViews[selectedIndex].setEnabled(false);
        pagerAdapter = new ZhiShuViewPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
        // The listener receives this activity and reaches its indicators and index through the
        // static accessors below.
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));

        // 设置当前显示页面
        viewPager.setCurrentItem(selectedIndex);

        TextView infoClose = (TextView) view.findViewById(R.id.popup_close_text);
        // Both dismiss paths get the activity and this content view, the arguments animatePopupOut
        // needs to fade it out.
        infoClose.setOnClickListener(new PopupCloseClickListener(this, view));

        View clickView = view.findViewById(R.id.popup_parent);
        clickView.setOnTouchListener(new PopupTouchDismissListener(this, view));

        // progressView only supplies the window to attach to; the popup is centred with no offset.
        popupWindow.showAtLocation(progressView, Gravity.CENTER, 0, 0);
    }

    /**
     * Plays the fade-out on the popup content. The window goes to SessionDetailPopupAnimationListener, whose
     * callbacks run as the animation starts and ends.
     */
    private void animatePopupOut(View view, PopupWindow popupWindow)
    {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_fade_out);
        // The listener holds the same window that was passed in, so its animation callbacks act on
        // that window.
        anim.setAnimationListener(new SessionDetailPopupAnimationListener(this, popupWindow));
        view.startAnimation(anim);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_nav_back_button:
                finish();
                break;

            case R.id.explosive_power_tab:
                // The four tabs map to indices 0 to 3 in this order, matching the indicator dots
                // and pager pages.
                selectedIndex = 0;
                showZhiShuPopup();
                break;

            case R.id.extention_tab:
                selectedIndex = 1;
                showZhiShuPopup();
                break;

            case R.id.reaction_tab:
                selectedIndex = 2;
                showZhiShuPopup();
                break;

            case R.id.rival_tab:
                selectedIndex = 3;
                showZhiShuPopup();
                break;

            default:
                break;
        }
    }

    /**
     * Static bridge so the helper listeners can reach the private instance method; it shares that
     * method's name but not its signature.
     */
    public static void animatePopupOut(SessionDetailActivity context, View view, PopupWindow popupWindow)
    {
        context.animatePopupOut(view, popupWindow);
    }

    public static ImageView[] getIndicatorViews(SessionDetailActivity context)
    {
        // Null until the first popup has been shown.
        return context.indicatorViews;
    }

    public static int getSelectedIndex(SessionDetailActivity context)
    {
        return context.selectedIndex;
    }

    public static PopupWindow getPopupWindow(SessionDetailActivity context)
    {
        // Null until the first popup; afterwards it can be a window that is no longer showing.
        return context.popupWindow;
    }

    public static void setSelectedIndex(SessionDetailActivity context, int selectedIndex)
    {
        // Only stores the index; the dots are not refreshed here.
        context.selectedIndex = selectedIndex;
    }

}
