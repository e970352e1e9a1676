/*
 * Shows the signed-in user's profile screen: avatar, nickname and sex icon, plus a three-page
 * pager of exercise totals for the last 7 days, the last 30 days and all time. Each page reads
 * per-day JSON files from local storage, parses them with Gson and sums calories, duration and
 * stroke counts into shared view fields. Profile data comes from a cached avatar file and
 * preferences, then two HTTP requests whose callbacks receive this fragment. After the views are
 * found, the layout is adjusted to the app's theme code. The click listener and the callbacks
 * reach private state through static accessors.
 */
package com.example.kulangxiaoyu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.PersonalBean;
import com.zalriro.cq.beans.SelfInfoBean;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppPaths;
import unnamed.AvatarDownloadCallback;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;
import unnamed.DateUtils;
import unnamed.MySnsInfoCallback;
import unnamed.PersonalClickListener;
import unnamed.PrefUtils;
import unnamed.Refreshable;
import unnamed.PersonalUserInfoCallback;

/**
 * Registers itself as the host activity's refresh target, so a refresh from MainActivity re-runs
 * refreshUserInfo.
 */
public class PersonalFragment extends BaseFragment implements  Refreshable  {

    private View rootView ;
    /**
     * Index of the selected pager page (0, 1 or 2), written by the page-change listener.
     */
    int currentPage=0;

    List<SportMainBean> sportList=new ArrayList<SportMainBean>();

    private CircleImageView avatarView;

    /**
     * Running sums that refreshStats resets and rebuilds on every call; they are not kept between
     * calls.
     */
    private float totalCalories=0;

    private float totalDuration=0;

    private int totalTimes=0;

    ViewPager viewPager=null;

    private TextView durationView,caloriesView,timesView,nicknameView;

    private TextView subtitleView;

    ImageView pageDotView;

   private int flag;

    private ImageView sexIconView;

    private View backgroundView;

    private View bottomBarView;

    private View sexTabView;

    ImageView rankIconOne;

    ImageView dotIconOne;

    ImageView rankIconTwo;

    ImageView dotIconTwo;

    ImageView rankIconThree;

    TextView tabTitleView;

    LinearLayout tabLayoutOne;

    LinearLayout tabLayoutTwo;

    LinearLayout topLayout;

    LinearLayout bottomLayout;

    /**
     * Holds the last "yyyy-MM-dd" date that refreshStats built a file name from.
     */
    String currentDate="";

    RelativeLayout headerLayout;

    /**
     * Must be set before ensureAvatar runs its download branch, because that branch reads the icon
     * URL from it.
     */
    public PersonalBean personalBean;

    /**
     * Selects the range refreshStats reads: 0 is 7 days, 1 is 30 days, any other value is every
     * file in the directory.
     */
    private int statsRange;

    private HttpUtils httpUtils;

   private Gson gson;

   ImageButton settingsButton;

   private  SelfInfoBean selfInfo;

    private String userId;

    /**
     * One listener instance is shared by every clickable view, so it must tell clicks apart by the
     * view it receives.
     */
    View.OnClickListener clickListener = new PersonalClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

             // Inflated with no parent, so the parent's layout params are not applied to the root
             // view.
             rootView =inflater.inflate(R.layout.activity_newpersonal,null,false);
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置 MainActivity 的刷新助手
        ((MainActivity) getActivity()).setReportHelper(this);
        backgroundView =rootView.findViewById(R.id.personal_contentLayout);
        sexTabView=rootView.findViewById(R.id.p_sex_text);
        bottomBarView=rootView.findViewById(R.id.p_bottombar);
        tabLayoutOne=(LinearLayout)rootView.findViewById(R.id.p_tab_one);
        tabLayoutTwo=(LinearLayout)rootView.findViewById(R.id.p_tab_two);
        headerLayout = (RelativeLayout)rootView.findViewById(R.id.p_subtitle_layout);
        subtitleView = (TextView)rootView.findViewById(R.id.p_subtitle_text);


        pageDotView=(ImageView)rootView.findViewById(R.id.p_sports_tab_status);
        sexIconView=(ImageView)rootView.findViewById(R.id.iv_sex);
        rankIconOne=(ImageView)rootView.findViewById(R.id.p_rank_icon_one);
        dotIconOne=(ImageView)rootView.findViewById(R.id.p_dot_icon_one);
        rankIconTwo=(ImageView)rootView.findViewById(R.id.p_rank_icon_two);
        dotIconTwo=(ImageView)rootView.findViewById(R.id.p_dot_icon_two);
        rankIconThree=(ImageView)rootView.findViewById(R.id.p_rank_icon_three);
        tabTitleView=(TextView)rootView.findViewById(R.id.p_tab_title);



       // Both helpers are created before initViewPager, because binding a pager page calls
       // refreshStats, which parses with gson.
       httpUtils =new HttpUtils();
        gson=new Gson();
        initViewPager();


        // 设置界面的按钮
      settingsButton = (ImageButton)rootView.findViewById(R.id.p_settings_button);
       // 姓名的文本框
       nicknameView = (TextView)rootView.findViewById(R.id.p_username_text);
       // Falls back to the default nickname when no "name" preference has been saved.
       nicknameView.setText(PrefUtils.getPref(getActivity(),"name","昵称"));
       nicknameView.setOnClickListener(clickListener);
       bottomLayout=(LinearLayout)rootView.findViewById(R.id.p_bottom_layout);
       topLayout=(LinearLayout)rootView.findViewById(R.id.p_top_layout);

        LinearLayout leftLayout = (LinearLayout)rootView.findViewById(R.id.p_meshcount_title_layout);
         LinearLayout number = (LinearLayout)rootView.findViewById(R.id.ll_number);



        // 设置监听
        avatarView =(CircleImageView)rootView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(clickListener);
        headerLayout.setOnClickListener(clickListener);

         // 设置界面
        settingsButton.setOnClickListener(clickListener);

        bottomLayout.setOnClickListener(clickListener);

        topLayout.setOnClickListener(clickListener);
        leftLayout.setOnClickListener(clickListener);
        number.setOnClickListener(clickListener);


        // 刷新用户信息

        refreshUserInfo();

        // 适配主题
        applyModelLayout();
    }

    /**
     * Static nested class holding an explicit owner reference, so it writes the owner's
     * package-visible fields directly.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        final PersonalFragment owner;

        public MyOnPageChangeListener(PersonalFragment owner){
            this.owner=owner;
        }

        // 滑动状态改变
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        // 正在滑动
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 某个页卡被选中
        @Override
        public void onPageSelected(int arg0) {
            // Each page shows a different set of indicator icons and a different tab title: page 0
            // shows rankIconOne with both dots and hides pageDotView; page 1 shows rankIconTwo,
            // dotIconTwo and pageDotView; page 2 shows rankIconThree, dotIconOne and pageDotView.
            // Any other index only updates currentPage.
            owner.currentPage=arg0;
            switch (owner.currentPage){
               case 0:{
                   owner.pageDotView.setVisibility(View.GONE);
                   owner.rankIconOne.setVisibility(View.VISIBLE);
                   owner.dotIconOne.setVisibility(View.VISIBLE);
                   owner.rankIconTwo.setVisibility(View.GONE);
                   owner.dotIconTwo.setVisibility(View.VISIBLE);
                   owner.rankIconThree.setVisibility(View.GONE);
             owner.tabTitleView.setText(owner.getString(R.string.sport_num));}break;
               case 1:{
                   owner.pageDotView.setVisibility(View.VISIBLE);
                   owner.rankIconOne.setVisibility(View.GONE);
                   owner.dotIconOne.setVisibility(View.GONE);
                   owner.rankIconTwo.setVisibility(View.VISIBLE);
                   owner.dotIconTwo.setVisibility(View.VISIBLE);
                   owner.rankIconThree.setVisibility(View.GONE);
                   owner.tabTitleView.setText(owner.getString(R.string.str_month_stat));}break;
               case 2:{
                   owner.pageDotView.setVisibility(View.VISIBLE);
                   owner.rankIconOne.setVisibility(View.GONE);
                   owner.dotIconOne.setVisibility(View.VISIBLE);
                   owner.rankIconTwo.setVisibility(View.GONE);
                   owner.dotIconTwo.setVisibility(View.GONE);
                   owner.rankIconThree.setVisibility(View.VISIBLE);
                   owner.tabTitleView.setText(owner.getString(R.string.str_total_stat));}break;
            }

        }

    }


    // 读取缓存的头像文件,没有则下载
    public void ensureAvatar(){

        // Shows the cached avatar if the file exists; otherwise downloads it to that same path, so
        // later calls find it cached.
        if (new File(AppPaths.avatarPath).exists()){
            LogUtils.i("头像读取成功");
            Bitmap bitmap= BitmapFactory.decodeFile(AppPaths.avatarPath);
            avatarView.setImageBitmap(bitmap);
        }else {
            // 到网络中获取头像的数据
            httpUtils.download(personalBean.errDesc.Icon, AppPaths.avatarPath, true, new AvatarDownloadCallback(this));
        }
    }

    // pageView
    private void initViewPager(){
        // Installs the adapter and listener, then selects page 0 with animation, which shows the
        // weekly stats first.
        viewPager=(ViewPager)rootView.findViewById(R.id.activity_main_view_pager);
        viewPager.setAdapter(new MyPagerViewAdapter(PersonalFragment.this));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(PersonalFragment.this));
        viewPager.setCurrentItem(0,true);
        // Starts with an empty list; refreshStats clears and refills it on each call.
        sportList=new ArrayList<SportMainBean>();

    }


/**
 * Builds three fixed pages on demand; each page inflates its own layout and then rebinds the
 * shared stat TextViews to itself.
 */
public static class MyPagerViewAdapter extends   PagerAdapter{

    final PersonalFragment owner;

    public MyPagerViewAdapter(PersonalFragment owner){
        this.owner=owner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same View that instantiateItem returned as the page key.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only positions 0 to 2 occur because getCount returns 3; any other position would return
        // null.
        View view = null;
        if (position==0) {
            view = View.inflate(owner.getActivity(), R.layout.lll, null);
              container.addView(view);
            owner.bindStatsViews(view);
        } else if (position == 1) {
            view = View.inflate(owner.getActivity(), R.layout.thie_month_layout, null);
            container.addView(view);
            owner.bindMonthStatsViews(view);
        } else if (position == 2) {

            view = View.inflate(owner.getActivity(), R.layout.llll, null);
            container.addView(view);
            owner.bindTotalStatsViews(view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the inflated View itself, so identity comparison is enough.
        return  view==o;
    }
}

  /**
   * The stat view fields point at whichever page was bound last, because all three bind methods
   * overwrite them. The pager builds neighbouring pages ahead of time, so the stats shown depend
   * on the order the pages are built.
   */
  private void bindStatsViews(View v){
      durationView=(TextView)v.findViewById(R.id.p_duration);
      caloriesView=(TextView)v.findViewById(R.id.p_calories);
      timesView=(TextView)v.findViewById(R.id.p_times);
      statsRange=0;
      refreshStats();

  }
    // 绑定月的View，显示月的数据
    final void bindMonthStatsViews(View v){
        durationView=(TextView)v.findViewById(R.id.p_duration);
        caloriesView=(TextView)v.findViewById(R.id.p_calories);
        timesView=(TextView)v.findViewById(R.id.p_times);
        statsRange=1;
        refreshStats();
    }

    final void bindTotalStatsViews(View v){
        durationView=(TextView)v.findViewById(R.id.p_duration);
        caloriesView=(TextView)v.findViewById(R.id.p_calories);
        timesView=(TextView)v.findViewById(R.id.p_times);
        statsRange=2;
        refreshStats();
    }


    private float dailyAverage;

    /**
     * Fills sportList for the current statsRange, then sums it into the text fields. If no file is
     * found, the list stays empty and the TextViews keep their earlier text.
     */
    private void refreshStats(){
        // 清空sportList
        sportList.clear();
        totalCalories=0;
        totalDuration=0;
        totalTimes=0;
        // 读取的是一周文件下的文件
        if (statsRange==0) {
            // Steps back one day per loop: i=0 is today and i=6 is six days ago, giving seven
            // date-stamped file names. A day with no file is skipped.
            for (int i = 0; i < 7; i++) {
                currentDate = formatDate(DateUtils.currentTime()-24*3600*i);
                File jsonFile = new File(AppPaths.mainDir + currentDate + "main.zalriro");
                if (jsonFile.exists()) {
                    String json = CookieHolder.readText(jsonFile.getAbsolutePath());
                    SportMainBean sportMainBean = gson.fromJson(json, SportMainBean.class);
                    LogUtils.i("eeeeeeeeeeeeeeeeeeeeee");
                    sportList.add(sportMainBean);
                }
            }
        }else if(statsRange==1){
            for (int i = 0; i < 30; i++) {
                currentDate = formatDate(DateUtils.currentTime()-24*3600*i);
                File jsonFile = new File(AppPaths.mainDir + currentDate + "main.zalriro");
                if (jsonFile.exists()) {
                    String json = CookieHolder.readText(jsonFile.getAbsolutePath());
                    SportMainBean sportMainBean = gson.fromJson(json, SportMainBean.class);
                    sportList.add(sportMainBean);
                }
            }
            }else{
            // Parses every file in the directory as a SportMainBean, whatever its name.
            File fileDir=new File(AppPaths.mainDir);
            if (fileDir.exists()){
                File  fileList[]=fileDir.listFiles();
                for (File file:fileList){
                    String json=CookieHolder.readText(file.getAbsolutePath());
                    SportMainBean sportMainBean=gson.fromJson(json,SportMainBean.class);
                    sportList.add(sportMainBean);
                }
            }
        }

        if (sportList.size()>0){
            for (SportMainBean sportMainBean:sportList){
                // The numeric fields are strings; a value that is not an integer makes parseInt
                // throw NumberFormatException.
                totalCalories+= Integer.parseInt(sportMainBean.data.CarolineTotal);

                totalDuration+=Integer.parseInt(sportMainBean.data.SportDuration);
                LogUtils.i(sportMainBean.data.SportDuration);

                // dailyAverage holds one file's sum of the six stroke counts. It is then added to
                // totalTimes, with the float narrowed back to int by the compound assignment.
                dailyAverage=Integer.parseInt(sportMainBean.data.SportTypeAmount.CutTimes)+
                        Integer.parseInt(sportMainBean.data.SportTypeAmount.ParryTimes)+
                        Integer.parseInt(sportMainBean.data.SportTypeAmount.PickTimes)+
                        Integer.parseInt(sportMainBean.data.SportTypeAmount.SmashTimes)+
                        Integer.parseInt(sportMainBean.data.SportTypeAmount.HighFarTimes)+
                        Integer.parseInt(sportMainBean.data.SportTypeAmount.DriveTimes);
                totalTimes+=dailyAverage;

                LogUtils.i( "caloriTotal="+totalCalories+"duration="+totalDuration+"totaltimes="+totalTimes);
            }
            // The summed SportDuration is divided by 60 and shown with an "h" suffix. For example,
            // 90 and 60 give 150, then 2.5, shown as "2.5h" under the "0.0" pattern.
            totalDuration= totalDuration/60;
            DecimalFormat decimalFormat=new DecimalFormat();
            decimalFormat.applyPattern("0.0");
            durationView.setText(decimalFormat.format(totalDuration)+"h");
            caloriesView.setText(decimalFormat.format(totalCalories)+"Cal");
            // Shows the stroke total as a whole number followed by the localized unit string.
            timesView.setText(Integer.toString(totalTimes)+getString(R.string.time));

        }

    }

    /**
     * Static accessors taking the fragment explicitly expose private fields to code outside this
     * class.
     */
    public static String getUserId(PersonalFragment mf) {
        return mf.userId;
    }

    public static void setSelfInfo(PersonalFragment mf,SelfInfoBean selfInfo) {
        mf.selfInfo=selfInfo; }

    public static SelfInfoBean getSelfInfo(PersonalFragment mf){
        return mf.selfInfo;
    }

    public static void setUserId(PersonalFragment mf,String userId) {

        mf.userId = userId;
    }


    public static Gson getGson(PersonalFragment mf){
          return mf.gson;
    }


    public static TextView getNicknameView(PersonalFragment mf){
        return mf.nicknameView;
    }

    public static TextView getSubtitleView(PersonalFragment mf){
           return mf.subtitleView;
    }

    public static CircleImageView getAvatarView(PersonalFragment mf){ return mf.avatarView;}

    public static int getFlag(PersonalFragment mf){return mf.flag;}

    public static ImageView getSexIconView(PersonalFragment mf){return mf.sexIconView;}




    /**
     * Treats the timestamp as seconds and multiplies by 1000 for Date. For example, currentTime
     * minus 86400 gives the previous day's date. The date uses the device's default time zone.
     */
    String formatDate( long timestamp) {
        SimpleDateFormat   sdf   =   new   SimpleDateFormat( "yyyy-MM-dd");
        String curTime=sdf.format(new Date(timestamp*1000));
        return curTime;
    }


    // 刷新界面
    public void refreshUserInfo(){
          // 获取用户的头像文件

        if (new File(AppPaths.avatarPath).exists()){
            LogUtils.i("头像读取成功");
            Bitmap bitmap= BitmapFactory.decodeFile(AppPaths.avatarPath);
            avatarView.setImageBitmap(bitmap);


        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phoneType", "1");
        requestParams.addBodyParameter("version", "2.2.1");
        // The cookie store is set before both sends, so each request carries the stored session
        // cookies.
        httpUtils.configCookieStore(CookieHolder.cookieStore);
        // Both requests are asynchronous; their callbacks get this fragment and update the profile
        // when replies arrive.
        httpUtils.send(HttpMethod.POST,"https://api.example/SnsController/getMySnsInfo",requestParams,new MySnsInfoCallback(this));
        httpUtils.send(HttpMethod.GET,"https://api.example/MemberController/getUserInfo",new PersonalUserInfoCallback(this));
    }


    // 主题
    public void applyModelLayout() {
        // Only "KU" gets the stat_bg background; "M5", "M4" and "M1" clear it and load
        // theme-suffixed drawables by name. "M4" does not set the bottom views, and "M1" sets no
        // visibility at all.
        if (MyApplication.getInstance().themeCode.equalsIgnoreCase("KU")) {
            //背景
            backgroundView.setBackgroundResource(R.mipmap.stat_bg);
            //顶部视图
            topLayout.setVisibility(View.VISIBLE);
            sexTabView.setVisibility(View.VISIBLE);
            //底部视图
            bottomLayout.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.VISIBLE);


        } else if (MyApplication.getInstance().themeCode.equalsIgnoreCase("M5")) {
            //背景
            backgroundView.setBackground(null);

            //顶部视图
            topLayout.setVisibility(View.VISIBLE);
            sexTabView.setVisibility(View.VISIBLE);
            //底部视图
            bottomLayout.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.VISIBLE);
            //标签title
            BackgroundUtils.applyBackground(getActivity(), "p_biaoqian_" + MyApplication.getInstance().themeCode.toLowerCase(), tabTitleView);
            //排行图标
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconOne);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconTwo);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconThree);
            //标签title的布局
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutOne);
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutTwo);
        } else if (MyApplication.getInstance().themeCode.equalsIgnoreCase("M4")) {
            //背景
            backgroundView.setBackground(null);
            //顶部视图
            topLayout.setVisibility(View.VISIBLE);
            sexTabView.setVisibility(View.VISIBLE);

            //标签title
            BackgroundUtils.applyBackground(getActivity(), "p_biaoqian_" + MyApplication.getInstance().themeCode.toLowerCase(), tabTitleView);
            //排行图标
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconOne);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconTwo);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconThree);
            //标签title的布局
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutOne);
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutTwo);
        } else if (MyApplication.getInstance().themeCode.equalsIgnoreCase("M1")) {
            //背景
            backgroundView.setBackground(null);

            //标签title
            BackgroundUtils.applyBackground(getActivity(), "p_biaoqian_" + MyApplication.getInstance().themeCode.toLowerCase(), tabTitleView);
            //排行图标
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconOne);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconTwo);
            BackgroundUtils.applyBackground(getActivity(), "p_yebiao1_" + MyApplication.getInstance().themeCode.toLowerCase(), rankIconThree);
            //标签title的布局
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutOne);
            BackgroundUtils.applyBackground(getActivity(), "tw_" + MyApplication.getInstance().themeCode.toLowerCase(), tabLayoutTwo);
        }
        // Checked after the theme branches and against themeCodeUpper. For these codes, top and
        // bottom areas end up hidden whatever the earlier branch made visible.
        if (MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("M3") || MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("Na") || MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("ma") || MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("N9") || MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("m9")) {
            //顶部与底部视图不显示
            topLayout.setVisibility(View.GONE);
            sexTabView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Reloads profile data only; the pager stats are recomputed only when a page is bound.
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果修改信息的时候,重新设置
        if (requestCode==8){

            // 如果修改了性别,就重新设置界面的性别(1 男)

            if (PrefUtils.getPref(getActivity(),"sex",1)==1){
                sexIconView.setImageResource(R.mipmap.male);
            }else{
                sexIconView.setImageResource(R.mipmap.female);
            }
            // 如果修改了昵称,重新设置界面的昵称
            nicknameView.setText(PrefUtils.getPref(getActivity(), "name", "昵称"));
            // 如果修改了头像
            if (new File(AppPaths.avatarPath).exists()){

                Bitmap bitmap= BitmapFactory.decodeFile(AppPaths.avatarPath);
                avatarView.setImageBitmap(bitmap);

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume starts, so each start has a matching end.
        MobclickAgent.onPageEnd("PersonalFragmentScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("PersonalFragmentScreen");
   }
}
