/*
 * Shows one day's stroke statistics at a time and drives a side drawer for a connected sensor
 * device. Day records are JSON files in AppPaths.mainDir. dateNames holds their sorted names, and
 * dateIndex picks the one that loadRecord parses and showRecord puts into the count views, the
 * hexagon wave and the progress bar. Device frames arrive through the BluetoothCallback methods:
 * record and summary frames fill ten-slot arrays, onSyncComplete turns them into files and an
 * upload, and reply frames finish renames and commands sent as checksummed packets. Helper
 * listeners, callbacks and animation threads reach private state only through the static accessors
 * at the end.
 */
package com.example.kulangxiaoyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.ChangciHistoryRecordsActivity;
import com.example.kulangxiaoyu.activity.HuiPaiDetailsActivity;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.activity.UpdateDeviceActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.MyContans;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.example.kulangxiaoyu.beans.TotalBean;
import com.example.kulangxiaoyu.views.CountView;
import com.example.kulangxiaoyu.views.MyHexagonBar;
import com.example.kulangxiaoyu.views.MyHexagonView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AnimationEndDismissListener;
import unnamed.AppPaths;
import unnamed.DatePopup;
import unnamed.BluetoothCallback;
import unnamed.CalorieCalculator;
import unnamed.CookieHolder;
import unnamed.CustomDialog;
import unnamed.DateComparator;
import unnamed.DeviceCheckClickListener;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.IgnoreTouchListener;
import unnamed.LineDataCallback;
import unnamed.LocaleStrings;
import unnamed.OpenDialogClickListener;
import unnamed.PercentAnimator;
import unnamed.PrefUtils;
import unnamed.ProgressThread;
import unnamed.SportClickListener;
import unnamed.SportMainCallback;
import unnamed.SubmitCallback;
import unnamed.DateUtils;
import unnamed.TotalDataCallback;
import unnamed.UpdateDownloadListener;
import unnamed.VersionCheckCallback;
import unnamed.ViewClickListener;
import unnamed.ViewStyler;

/**
 * Serves as the drawer listener, as the click listener for most views and the popup's confirm
 * button, as the receiver of device frames, and as the dismiss handler that loads the day chosen
 * in DatePopup.
 */
@SuppressLint("NewApi")
public class SportFragment extends BaseFragment implements
        DrawerLayout.DrawerListener, View.OnClickListener, PopupWindow.OnDismissListener,
        BluetoothCallback {

    private TextView btnHistory;
    private MyHexagonView hexView;
    private MyHexagonBar hexBar;
    /**
     * Filled from a parsed record by showRecord and, before any record loads, from stored
     * preference strings by restoreCounts.
     */
    private CountView countTotal, countCalories, countDuration, countMaxSpeed,
            countHighFar, countSmash, countDrive, countCut, countPick,
            countParry, countPercent;

    /**
     * Set by showRecord and read by the animation helpers through the static getters. totalRatio
     * is capped at 1 and each stroke share is floored at 0.02 before they read it.
     */
    private Float totalRatio, highFarRatio, smashRatio, driveRatio, cutRatio,
            pickRatio, parryRatio;
    private ImageView ivCountIcon1,ivCountIcon2,ivCountIcon3,ivCountIcon4,ivCountIcon5,ivCountIcon6;
    /**
     * Position in dateNames of the shown record. -1 marks a refused step past the end, and the
     * next button press first maps it to the last index.
     */
    private int dateIndex = 0;
    /**
     * Names of the entries in AppPaths.mainDir, sorted with DateComparator by loadFileList;
     * loadRecord joins a name back onto that directory.
     */
    private List<String> dateNames = new ArrayList<String>();
    private TextView dateView;

    private MyApplication app;
    private Date today;
    private SimpleDateFormat dateFormat;
    /**
     * Milliseconds of the fixed start date parsed in onActivityCreated; buildRecords stops at any
     * record dated before it.
     */
    private long baseTime;
    private int screenWidth;
    private int screenHeight;

    private TextView tvConnection, tvDeviceName, tvVersion, tvOptionA,
            tvOptionB, tvBottom, tvBattery;
    private LinearLayout layoutToggle, layoutRename, layoutQuery,
            layoutDrawerContent, layoutSendA, layoutSendB, layoutUpdate;

    private Gson gson;
    private DrawerLayout drawer;
    private ImageButton btnPrev, btnNext;

    View rootView;
    private LinearLayout layoutHistory;
    /**
     * Share arrays that the animation helpers write and read through the static accessors; no
     * method shown here touches them directly.
     */
    private float[] targetShares;
    /**
     * A running animation keeps its thread here. showRecord starts a new one only while the field
     * is null, and the static setters let helper classes replace or clear it.
     */
    private Thread waveThread;
    private float[] shownShares;
    private Thread barThread;
    private PopupWindow popupWindow;
    private EditText editText;
    private View loadingView;
    /**
     * Name bytes of the last rename request. onAckFrame reuses this array, so the echoed name is
     * read back at the same length.
     */
    byte[] inputBytes;
    private String oemType;
    private CustomDialog dialog;

    /**
     * Index that loadRecord falls back to after a step below 0.
     */
    private final int initialValue = 0;

    public String selectedDate;

    public DatePopup dateHolder;

    /**
     * View id of the action chosen before the popup opened; the popup's confirm button hands it to
     * onMenuAction.
     */
    public int pendingCommand;
    private Context context;

    SportMainBean currentBean;

    /**
     * Records built from the last device sync, handed to the history screen through the
     * application object.
     */
    public List<SportMainBean> beanList = new ArrayList<>();
    /**
     * Set by the first record frame and cleared only when buildRecords succeeds in onSyncComplete;
     * while it is set, the history button does nothing.
     */
    public boolean syncing = false;

    View.OnClickListener clickListener = new SportClickListener(this);

    /**
     * Valid indexes parse the named file and show it. -1 and dateNames.size() are the two one-step
     * overruns from onClick: each shows a toast, and -1 resets dateIndex to 0 while size sets the
     * -1 sentinel. For example, with 3 names at index 2, a step to 3 shows a toast and leaves
     * dateIndex at -1. Any other index does nothing.
     */
    private void loadRecord(int dateIndex) {
        if (dateIndex < dateNames.size() && dateIndex >= 0) {
            String json = CookieHolder.readFile(AppPaths.mainDir
                    + dateNames.get(dateIndex));
            // currentBean keeps the parsed record, and the JSON must hold a data object because
            // showRecord reads it at once.
            currentBean = gson.fromJson(json, SportMainBean.class);
            showRecord(currentBean.data);
        } else if (dateIndex == -1) {
            Toast.makeText(app,R.string.no_more_records, Toast.LENGTH_SHORT).show();
            this.dateIndex = initialValue;
        } else if (dateIndex == dateNames.size()) {
            Toast.makeText(app, R.string.no_more_records,
                    Toast.LENGTH_SHORT).show();
            this.dateIndex = -1;
        }
    }

    /**
     * Every count in data is a numeric string parsed with Integer.parseInt, so a non-number throws
     * NumberFormatException. The total shown is the sum of the six stroke types, not the stored
     * QuantityTotal.
     */
    private void showRecord(SportMainBean.data data) {
        dateView.setText(data.SportDate);
        int hp = Integer.parseInt(data.SportTypeAmount.HighFarTimes);
        int ks = Integer.parseInt(data.SportTypeAmount.SmashTimes);
        int pc = Integer.parseInt(data.SportTypeAmount.DriveTimes);
        int ct = Integer.parseInt(data.SportTypeAmount.CutTimes);
        int tq = Integer.parseInt(data.SportTypeAmount.PickTimes);
        int pd = Integer.parseInt(data.SportTypeAmount.ParryTimes);
        int total = hp + ks + pc + ct + tq + pd;

        // Rounded half up to one decimal, e.g. 125 / 60 = 2.083 shows as 2.1.
        double dur = Integer.parseInt(data.SportDuration) / 60.0D;
        float hours = new BigDecimal(dur).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        countDuration.showDecimal(hours);

        // Calories come from the stored profile, falling back to sex 1, age 30, weight 60 and a
        // factor of 0.4, with the duration passed as stored.
        int carolineTotal = CalorieCalculator.calculate(
                PrefUtils.getInt(app, "sex", 1),
                PrefUtils.getInt(app, "age", 30),
                PrefUtils.getInt(app, "weight", 60),
                Integer.parseInt(data.SportDuration),
                PrefUtils.getFloat(app, "sportfuel", 0.4F));
        countCalories.showValue(carolineTotal);
        countHighFar.showValue(hp);
        countSmash.showValue(ks);
        countDrive.showValue(pc);
        countCut.showValue(ct);
        countPick.showValue(tq);
        countParry.showValue(pd);
        countMaxSpeed.showValue(Integer.parseInt(data.MaxSpeed));
        countTotal.showValue(total);

        // totalRatio feeds the hexagon fill; for example, 450 strokes against the default target
        // of 1000 gives 0.45.
        int target = PrefUtils.getInt(app, MyContans.TOTAL_TARGET, 1000);
        this.totalRatio = ((float) total / target);
        // Each stroke type's share of the day's total, e.g. 30 smashes out of 200 gives 0.15. A day
        // without strokes gives shares of 0.
        int whole = Math.max(total, 1);
        this.highFarRatio = ((float) hp / whole);
        this.smashRatio = ((float) ks / whole);
        this.driveRatio = ((float) pc / whole);
        this.cutRatio = ((float) ct / whole);
        this.pickRatio = ((float) tq / whole);
        this.parryRatio = ((float) pd / whole);

        // Only the m1, m4 and m5 themes swap in a themed wave drawable and a mirrored gradient for
        // the bar, both looked up by name with oemType as suffix.
        if (oemType.equalsIgnoreCase("m1") || oemType.equalsIgnoreCase("m4")
                || oemType.equalsIgnoreCase("m5")) {
            int resId = ViewStyler.getDrawableId(app,"wave_" + oemType);
            this.hexView.setWaveResId(resId);
            Shader mShader = new LinearGradient(0, 0, 200, 200, ViewStyler.getColor(app,
                    "probar_start_" + oemType), ViewStyler.getColor(app,
                    "probar_end_" + oemType), Shader.TileMode.MIRROR);
            this.hexBar.setShader(mShader);
        }

        // The bar ratio is capped at 1, and no stroke share is left below 0.02 for the animators.
        // For example, 0 drives out of 200 becomes 0.02.
        if (totalRatio > 1)
            totalRatio = 1.0F;
        if (driveRatio < 0.02)
            driveRatio = 0.02F;
        if (pickRatio < 0.02)
            pickRatio = 0.02F;
        if (cutRatio < 0.02)
            cutRatio = 0.02F;
        if (parryRatio < 0.02)
            parryRatio = 0.02F;
        if (smashRatio < 0.02)
            smashRatio = 0.02F;
        if (highFarRatio < 0.02)
            highFarRatio = 0.02F;

        // An animation starts only when the previous thread reference has been cleared, and its
        // view is reset first so it runs from the beginning.
        if (waveThread == null) {
            this.hexView.resetWave();
            startWaveThread();
        }

        if (barThread == null) {
            this.hexBar.resetProgress();
            startBarThread();
        }

        // Percent of target rounded half up: 237 of 1000 gives 23.7 and shows 24. A target of 0
        // shows 0 instead of dividing.
        if (target != 0) {
            Double percent = (double) total / target * 100;
            double p = new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            countPercent.showValue((int) p);
        } else {
            countPercent.showValue(0);
        }

    }

    /**
     * PercentAnimator and ProgressThread receive this fragment, so they read the ratios and shares
     * through the static accessors.
     */
    private void startBarThread() {
        barThread = new Thread(new PercentAnimator(this));
        barThread.start();
    }

    private void startWaveThread() {
        waveThread = new ProgressThread(this);
        waveThread.start();
    }

    /**
     * Runs the action stored in pendingCommand when the popup's confirm button is pressed. The two
     * option ids send a one-byte command, the device-name id sends the edited name, and the update
     * id closes the popup and opens the update screen.
     */
    private void onMenuAction(int dialogType) {
        switch (dialogType) {
            case R.id.layout_update:
                this.popupWindow.dismiss();
                Intent intent = new Intent(this.app, UpdateDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_option_a:
                sendCommand((byte) 0x03);
                break;
            case R.id.tv_option_b:
                sendCommand((byte) 0x01);
                break;
            case R.id.tv_device_name:
                uploadInputText();
                break;
        }
    }

    /**
     * Plays the push_out animation on the view and attaches a listener that is given this fragment
     * for the animation's end.
     */
    public void animateView(View view) {
        Animation anim = AnimationUtils.loadAnimation(app, R.anim.push_out);
        anim.setAnimationListener(new AnimationEndDismissListener(this));
        view.startAnimation(anim);
    }

    /**
     * 发送查询指令
     */
    private void sendQuery() {
        // Builds a six-byte packet: three header bytes, two zero bytes, and the low byte of
        // CookieHolder.checksum taken over a five-byte array holding the same header and zeros. It
        // is sent through MainActivity, so the fragment must be attached to that activity.
        byte[] bytes1 = new byte[5];
        bytes1[0] = (byte) 0x5F;
        bytes1[1] = (byte) 0x60;
        bytes1[2] = (byte) 0x28;
        byte[] pkg = new byte[6];
        pkg[0] = (byte) 0x5F;
        pkg[1] = (byte) 0x60;
        pkg[2] = (byte) 0x28;
        short checksum = CookieHolder.checksum(bytes1);
        pkg[5] = (byte) checksum;
        ((MainActivity) this.getActivity()).sendPacket(pkg);
    }

    /**
     * Called through BluetoothCallback with the device's version; the server's reply goes to
     * VersionCheckCallback, which also receives that version.
     */
    @Override
    public void requestVersionCheck(String version) {
        checkVersion(version);
    }

    private void checkVersion(final String version) {
        HttpUtils checkVersion = new HttpUtils();
        RequestParams params = new RequestParams();
        LogUtils.w(MyApplication.getInstance().themeCodeUpper);
        // The server is asked for the newest version for this theme's upper-case code.
        params.addBodyParameter("oemType",
                MyApplication.getInstance().themeCodeUpper);
        checkVersion.send(HttpMethod.POST,
                "https://appserv.sportlog.example/VersionController/getLastVersion", params,
                new VersionCheckCallback(this, version));
    }

    /**
     * Later goes to DialogDismissListener, and confirm hands the path, file name and version to
     * UpdateDownloadListener. The built dialog is kept in the dialog field.
     */
    private void showUpdatePrompt(String path, String fileName, String version) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(LocaleStrings.get(context.getApplicationContext(), R.string.update_prompt))
                .setNegativeButton(LocaleStrings.get(context.getApplicationContext(), R.string.update_later),
                        new DialogDismissListener(this))
                .setPositiveButton(LocaleStrings.get(context.getApplicationContext(), R.string.update_confirm),
                        new UpdateDownloadListener(this, path, fileName, version));
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Opens the update screen with the download details as extras and Flag set to update.
     */
    private void startUpdateActivity(String path, String fileName, String version) {
        Intent intent = new Intent(context, UpdateDeviceActivity.class);
        intent.putExtra("Flag", "update");
        intent.putExtra("path", path);
        intent.putExtra("fileName", fileName);
        intent.putExtra("version", version);
        startActivity(intent);
    }

    /**
     * If editName is true, the popup edits the device name under the title. If false, the edit
     * box is hidden, the description is shown, and the title is set only when non-empty.
     */
    private void showInputPopup(String title, String description,
                                boolean editName) {
        // The popup is rebuilt on every call, and loadingView and editText are re-pointed at the
        // new one, which sendCommand and uploadInputText then use.
        final View popupView = View.inflate(app, R.layout.popup_edittext, null);
        Animation anim = AnimationUtils.loadAnimation(app, R.anim.push_in);
        popupView.startAnimation(anim);
        loadingView = popupView.findViewById(R.id.pb_loading);
        editText = (EditText) popupView.findViewById(R.id.et_device_name);
        // Pre-fills the current device name, so app.deviceConnection must be set before the popup
        // opens.
        String deviceName = app.deviceConnection.connectedName.trim();
        editText.setText(deviceName);

        TextView tvTitle = (TextView) popupView
                .findViewById(R.id.title_pop);
        TextView tvDescribe = (TextView) popupView
                .findViewById(R.id.tv_describe);
        if (editName) {
            tvTitle.setText(title);
            tvDescribe.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.GONE);
            if (!title.isEmpty()) {
                tvTitle.setText(title);
            }
            tvDescribe.setText(description);

        }
        Button btnConfirm = (Button) popupView.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_close);
        // Full screen and focusable, so the edit box can take input and the popup covers the
        // fragment.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new IgnoreTouchListener(this));
        // 点击返回键也可以使pop隐藏掉
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置pop弹出的位置
        popupWindow.showAtLocation(rootView, Gravity.START, 0, 0);

        // Confirm goes to onClick, which runs the action in pendingCommand; cancel gets its own
        // listener holding the popup view.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(new ViewClickListener(this, popupView));
    }

    /**
     * True only when an active network exists and its type is Wi-Fi; no active network gives
     * false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager conn = (ConnectivityManager) app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the edited name as a 20-byte packet: three header bytes, the name's bytes in the
     * default charset padded with spaces to 16, then the checksum's low byte. For example, a
     * 7-byte name gets 9 spaces. An empty name or one over 16 bytes only shows a toast, and a
     * multi-byte character counts as several bytes.
     */
    private void uploadInputText() {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            // Kept in the field because onAckFrame copies the echoed name back into this array.
            inputBytes = editText.getText().toString().getBytes();
            byte[] pkg1 = new byte[3 + 16];
            pkg1[0] = (byte) 0x5F;
            pkg1[1] = (byte) 0x60;
            pkg1[2] = (byte) 0xA2;
            if (inputBytes.length <= 16) {
                for (int i = 0; i < 16; i++) {
                    if (i < inputBytes.length) {
                        pkg1[i + 3] = inputBytes[i];
                    } else {
                        pkg1[i + 3] = 0x20;
                    }
                }
                // The checksum covers the 19 bytes of pkg1 and is stored right after them.
                byte[] pkg2 = new byte[3 + 16 + 1];
                for (int i = 0; i < pkg1.length; i++) {
                    pkg2[i] = pkg1[i];
                }
                short checksum = CookieHolder.checksum(pkg1);
                pkg2[pkg1.length] = (byte) checksum;
                // The spinner inside the popup shows while the reply is awaited, and onAckFrame
                // dismisses the popup when a matching reply arrives.
                loadingView.setVisibility(View.VISIBLE);
                ((MainActivity) this.getActivity()).sendPacket(pkg2);
            } else {
                Toast.makeText(app, R.string.name_too_long,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(app,R.string.name_empty,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same 20-byte layout as the rename packet, with the command byte first in the
     * 16-byte body and the rest left zero. The checksum is taken over the 19-byte pkg1, and pkg2
     * repeats those bytes and adds the checksum at index 19. loadingView must already exist, so a
     * popup must have been shown first.
     */
    private void sendCommand(byte cmd) {
        byte[] pkg1 = new byte[19];
        pkg1[0] = (byte) 0x5F;
        pkg1[1] = (byte) 0x60;
        pkg1[2] = (byte) 0xA5;
        pkg1[3] = cmd;
        byte[] pkg2 = new byte[3 + 16 + 1];
        pkg2[0] = (byte) 0x5F;
        pkg2[1] = (byte) 0x60;
        pkg2[2] = (byte) 0xA5;
        pkg2[3] = cmd;
        short checksum = CookieHolder.checksum(pkg1);
        pkg2[19] = (byte) checksum;
        loadingView.setVisibility(View.VISIBLE);
        ((MainActivity) this.getActivity()).sendPacket(pkg2);
    }

    /**
     * Only inflates the layout. Views are looked up in onActivityCreated because the setup there
     * needs the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.fragment_athletic, null, false);
        return rootView;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    /**
     * Any drawer state change while MainActivity reports no connection closes the right drawer
     * again, so it does not stay open while unconnected.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        if (!((MainActivity) getActivity()).connected) {
            this.drawer.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Order matters: the date format and baseTime are needed by buildRecords, oemType must be set
     * before initViews checks the theme, and initViews must run before restoreCounts and
     * loadRecord fill the views.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A parse failure is only printed, which leaves baseTime at 0.
        try {
            this.baseTime = dateFormat.parse("2015-01-01").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MainActivity activity = (MainActivity) getActivity();
        context = activity;
        this.app = (MyApplication) activity
                .getApplication();
        oemType = MyApplication.themeCode.toLowerCase();

        // Screen size in pixels, used by initViews to stretch the drawer across the screen.
        WindowManager wm = (WindowManager) app
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        initViews();
        restoreCounts();
        activity.setDataListener(this);
        activity.linknRefresh(rootView);
        activity.titleView.setOnClickListener(new DeviceCheckClickListener(this, activity));

        today = new Date();
        dateView.setText(dateFormat.format(today));
        dateView.setOnClickListener(new OpenDialogClickListener(this));

        // firstAsync defaults to true. Until it is stored as false, no local record is shown and
        // the two server downloads below run instead.
        if (!PrefUtils.getBoolean(app, "firstAsync", true)) {
            loadRecord(0);
        }

        if (PrefUtils.getBoolean(app, "firstAsync", true)) {
            // Only fields marked with Gson's Expose annotation take part, and map keys may be
            // complex types. Both requests share one HttpUtils with the stored cookie store, and
            // TotalDataCallback and LineDataCallback handle the replies.
            Gson exposeGson = new GsonBuilder().enableComplexMapKeySerialization()
                    .excludeFieldsWithoutExposeAnnotation().create();
            HttpUtils postTotal = new HttpUtils();
            postTotal.configCookieStore(CookieHolder.cookieStore);
            postTotal.send(HttpMethod.POST,
                    "https://appserv.sportlog.example/SportController/firstAsync",
                    new TotalDataCallback(this, exposeGson));
            postTotal.send(HttpMethod.POST,
                    "https://appserv.sportlog.example/PracticeController/getPracticeLinePoint",
                    new LineDataCallback(this, exposeGson));
        }

    }

    /**
     * Finds every view in rootView, so it must run after onCreateView. The six stroke icons share
     * SportClickListener, and the other clickable views go to onClick here.
     */
    private void initViews() {
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        hexView = (MyHexagonView) rootView.findViewById(R.id.hex_view);
        hexBar = (MyHexagonBar) rootView.findViewById(R.id.pb_total);
        layoutHistory = (LinearLayout) rootView
                .findViewById(R.id.layout_history);
        countHighFar = (CountView) rootView.findViewById(R.id.count_height_far);
        countSmash = (CountView) rootView.findViewById(R.id.count_smash);
        countParry = (CountView) rootView.findViewById(R.id.count_parry);
        countDrive = (CountView) rootView.findViewById(R.id.count_drive);
        countPick = (CountView) rootView.findViewById(R.id.count_pick);
        countCut = (CountView) rootView.findViewById(R.id.count_cut);
        countPercent = (CountView) rootView.findViewById(R.id.count_percent);
        countTotal = (CountView) rootView.findViewById(R.id.count_total);
        countDuration = (CountView) rootView.findViewById(R.id.count_duration);
        countCalories = (CountView) rootView.findViewById(R.id.count_calories);
        countMaxSpeed = (CountView) rootView.findViewById(R.id.count_max_speed);
        ivCountIcon5 = (ImageView) rootView.findViewById(R.id.iv_count_icon5);
        ivCountIcon1 = (ImageView) rootView.findViewById(R.id.iv_count_icon1);
        ivCountIcon2 = (ImageView) rootView.findViewById(R.id.iv_count_icon2);
        ivCountIcon3 = (ImageView) rootView.findViewById(R.id.iv_count_icon3);
        ivCountIcon4 = (ImageView) rootView.findViewById(R.id.iv_count_icon4);
        ivCountIcon6 = (ImageView) rootView.findViewById(R.id.iv_count_icon6);

        btnPrev = (ImageButton) rootView.findViewById(R.id.btn_prev);
        btnNext = (ImageButton) rootView.findViewById(R.id.btn_next);

        ivCountIcon5.setOnClickListener(clickListener);
        ivCountIcon1.setOnClickListener(clickListener);
        ivCountIcon2.setOnClickListener(clickListener);
        ivCountIcon3.setOnClickListener(clickListener);
        ivCountIcon4.setOnClickListener(clickListener);
        ivCountIcon6.setOnClickListener(clickListener);

        btnHistory = (TextView) rootView.findViewById(R.id.btn_history);
        hexBar.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnHistory.setOnClickListener(this);

        gson = new Gson();

        this.drawer = (DrawerLayout) rootView
                .findViewById(R.id.drawer_layout);
        // The drawer's layout params take the full screen size measured in onActivityCreated.
        this.drawer.getLayoutParams().width = this.screenWidth;
        this.drawer.getLayoutParams().height = this.screenHeight;

        drawer.setDrawerListener(this);
        layoutDrawerContent = (LinearLayout) rootView
                .findViewById(R.id.layout_drawer_content);

        tvConnection = (TextView) rootView
                .findViewById(R.id.tv_connection);
        tvDeviceName = (TextView) rootView
                .findViewById(R.id.tv_device_name);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
        tvBattery = (TextView) rootView.findViewById(R.id.tv_battery);
        tvOptionA = (TextView) rootView.findViewById(R.id.tv_option_a);
        tvOptionB = (TextView) rootView.findViewById(R.id.tv_option_b);

        layoutToggle = (LinearLayout) rootView
                .findViewById(R.id.layout_toggle);
        layoutRename = (LinearLayout) rootView
                .findViewById(R.id.layout_rename);
        layoutQuery = (LinearLayout) rootView
                .findViewById(R.id.layout_query);
        layoutSendA = (LinearLayout) rootView
                .findViewById(R.id.layout_send_a);
        layoutSendB = (LinearLayout) rootView
                .findViewById(R.id.layout_send_b);
        layoutUpdate = (LinearLayout) rootView
                .findViewById(R.id.layout_update);
        tvBottom = (TextView) rootView
                .findViewById(R.id.tv_about_us);
        layoutToggle.setOnClickListener(this);
        layoutRename.setOnClickListener(this);
        layoutQuery.setOnClickListener(this);
        layoutSendA.setOnClickListener(this);
        layoutSendB.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);

        if (oemType.equalsIgnoreCase("m1") || oemType.equalsIgnoreCase("m4")
                || oemType.equalsIgnoreCase("m5")) {
            applyTheme();
        }
    }

    /**
     * Restyles the drawer background, both groups of count views and the history button from
     * resources named by a prefix plus oemType, then hides the divider. It is called only for the
     * m1, m4 and m5 themes.
     */
    private void applyTheme() {
        CountView[] countViews = new CountView[]{countHighFar, countSmash,
                countParry, countDrive, countPick, countCut,};
        CountView[] countViews2 = new CountView[]{countDuration, countCalories,
                countMaxSpeed, countTotal};
        ImageView ivDivider = (ImageView) rootView
                .findViewById(R.id.iv_divider);
        ViewStyler.setLayoutBackground(app,"bg_" + oemType, layoutDrawerContent);
        ViewStyler.setTextColors(app,"countViewColor_" + oemType, countViews);
        ViewStyler.setBackground(app,"btn_changci_bg_" + oemType, btnHistory);
        ViewStyler.setTextColors(app, "countViewColor2_" + oemType, countViews2);
        ivDivider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                // Out-of-range steps are handled in loadRecord, which shows a toast and resets
                // dateIndex. The -1 sentinel stands for the last index, as below.
                if (dateIndex == -1) {
                    dateIndex = dateNames.size() - 1;
                }
                loadRecord(++dateIndex);
                break;
            case R.id.btn_next:
                if (dateIndex == -1) {
                    dateIndex = dateNames.size() - 1;
                }
                loadRecord(--dateIndex);
                break;
            // Ignored while syncing. The index, names and beans go to the application object, and
            // the shown date and names go as intent extras. The cast works because dateNames is
            // created as an ArrayList.
            case R.id.btn_history:
                if (!syncing) {
                    if (dateIndex == -1) {
                        dateIndex = dateNames.size() - 1;
                    }
                    this.app.setPageIndex(dateIndex);
                    this.app.setNameList(dateNames);
                    this.app.setSportList(beanList);
                    Intent intent = new Intent(this.context,
                            ChangciHistoryRecordsActivity.class);
                    intent.putExtra("timeStemp", dateView.getText().toString());
                    intent.putStringArrayListExtra("dateList",
                            (ArrayList<String>) dateNames);
                    startActivity(intent);
                }
                break;
            case R.id.pb_total:
                Intent intent = new Intent(context, HuiPaiDetailsActivity.class);
                intent.putExtra("timeStemp", dateView.getText().toString());
                startActivity(intent);
                break;
            // The two send options first show a description-only popup; the command byte is sent
            // later, when confirm hands pendingCommand to onMenuAction.
            case R.id.layout_send_b:
                showInputPopup("", getString(R.string.option_b_prompt), false);
                pendingCommand = R.id.tv_option_b;
                break;
            case R.id.layout_send_a:
                showInputPopup("", getString(R.string.option_a_prompt), false);
                pendingCommand = R.id.tv_option_a;
                break;
            // Toggles the drawer, then either ends an open connection through resetSession or,
            // without one, asks MainActivity to show its dialog.
            case R.id.layout_toggle:
                this.toggleDrawer();
                MainActivity mainActivity = (MainActivity) getActivity();
                if (this.app.deviceConnection != null && mainActivity.connected) {
                    resetSession();
                } else {
                    mainActivity.showUpdateDialog();
                }
                break;
            case R.id.layout_query:
                this.sendQuery();
                break;
            case R.id.btn_confirm:
                onMenuAction(this.pendingCommand);
                break;
            case R.id.layout_rename:
                this.showInputPopup(LocaleStrings.get(context, R.string.rename_title), LocaleStrings
                        .get(context, R.string.rename_hint), true);
                this.pendingCommand = R.id.tv_device_name;
                break;
            // Request code 0 is the value onActivityResult checks, and the activity's timeout is
            // cancelled before the update screen opens.
            case R.id.layout_update:
                MainActivity ma = (MainActivity) getActivity();
                ma.cancelTimeout();
                Intent intentUpdate = new Intent(ma,
                        UpdateDeviceActivity.class);
                startActivityForResult(intentUpdate, 0);
                break;

        }
    }

    /**
     * Result code 100 from the update screen opened with request code 0 ends the device session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 100) {
            resetSession();
        }
    }

    /**
     * Does nothing without a connection. Otherwise it disconnects, clears MainActivity's connected
     * flag, resets labels and button style (the ku theme has its own), flashes the circle button,
     * and drops app.deviceConnection last, after disconnect has used it.
     */
    private void resetSession() {
        if (app.deviceConnection != null) {
            app.deviceConnection.disconnect();
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.connected = false;
            this.tvConnection.setText(LocaleStrings.get(context, R.string.connect_device));
            // toggleDrawer flips the drawer: an open drawer closes, and a closed one opens and
            // sends a query.
            toggleDrawer();
            mainActivity.titleView.setText(LocaleStrings.get(context, R.string.title_not_connected));
            if (!oemType.equalsIgnoreCase("ku")) {
                mainActivity.applyDefaultButtonStyle();
            } else {
                mainActivity.applyKuButtonStyle();
            }
            mainActivity.circleButton.setSelected(false);
            mainActivity.circleButton.startAnimation(
                    AnimationUtils.loadAnimation(app, R.anim.view_flash));
            app.deviceConnection = null;
        }
    }

    /**
     * Handles reply frames with the shared header and a valid checksum, told apart by the third
     * byte. The rename reply carries the new name, and the command reply carries a result code in
     * byte 3.
     */
    @Override
    public void onAckFrame(byte[] data) {
        if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60
                && data[2] == (byte) 0xA2
                && CookieHolder.verifyChecksum(data)) {
            // Copies as many bytes as the name sent by uploadInputText, so the space padding is
            // not read back. inputBytes must already have been set by a rename request.
            for (int j = 0; j < inputBytes.length; j++) {
                inputBytes[j] = data[j + 3];
            }
            String name = new String(inputBytes);
            app.deviceConnection.connectedName = name;
            tvDeviceName.setText(name);
            ((MainActivity) getActivity()).titleView
                    .setText(name);
            popupWindow.dismiss();
        }
        if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60
                && data[2] == (byte) 0xA5
                && CookieHolder.verifyChecksum(data)) {
            // Each listed code closes the popup; 0x01, the byte that option B sends, also ends the
            // session. Unlisted codes are ignored.
            switch (data[3]) {
                case 0x01:
                    popupWindow.dismiss();
                    resetSession();
                    Toast.makeText(app,  LocaleStrings.get(context, R.string.device_power_off_done),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0x02:
                    popupWindow.dismiss();
                    Toast.makeText(app, R.string.device_ack_restart,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0x03:
                    popupWindow.dismiss();
                    Toast.makeText(app, R.string.device_ack_cleared,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0x06:
                    popupWindow.dismiss();
                    Toast.makeText(getActivity(), R.string.device_ack_failed,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportFragmentScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SportFragmentScreen");
    }

    /**
     * Only updates the drawer's connection label.
     */
    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected) {
            tvConnection.setText(LocaleStrings.get(app, R.string.device_connected));
        } else {
            tvConnection.setText("连接设备");
        }
    }

    /**
     * Record frames go to saveRecord and summary frames to saveSummary, and both write into the
     * slot that recordCount points at.
     */
    @Override
    public void onRecordFrame(byte[] data) {
        saveRecord(data);
    }

    @Override
    public void onSummaryFrame(byte[] data) {
        saveSummary(data);
    }

    /**
     * Picks a background by 20-point band, with each upper bound inclusive; for example, 55 falls
     * in the 41 to 60 band. The ku theme uses fixed drawables and the others use resources named
     * with oemType. Values above 100 clear the background and show the charging text, and 0 or
     * below changes nothing.
     */
    @Override
    @SuppressLint("NewApi")
    public void updateBattery() {
        if (app.battery > 0 && app.battery <= 20) {
            if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
                ViewStyler.setBackground(app,"bg_battery20_" + oemType,
                        tvBattery);
            } else {
                tvBattery
                        .setBackgroundResource(R.drawable.icon_battery20_ku_active);
            }
            tvBattery.setText(Integer.toString(app.battery) + "%");
        } else if (20 < app.battery && app.battery <= 40) {
            if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
                ViewStyler.setBackground(app,
                        "bg_battery40_" + oemType, tvBattery);
            } else {
                tvBattery
                        .setBackgroundResource(R.drawable.icon_battery40_ku_active);
            }
            tvBattery.setText(Integer.toString(app.battery) + "%");
        } else if (40 < app.battery && app.battery <= 60) {
            if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
                ViewStyler.setBackground(app,"bg_battery60_" + oemType,
                        tvBattery);
            } else {
                tvBattery
                        .setBackgroundResource(R.drawable.icon_battery60_ku_active);
            }
            tvBattery.setText(Integer.toString(app.battery) + "%");
        } else if (60 < app.battery && app.battery <= 80) {
            if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
                ViewStyler.setBackground(app,"bg_battery80_" + oemType,
                        tvBattery);
            } else {
                tvBattery
                        .setBackgroundResource(R.drawable.icon_battery80_ku_active);
            }
            tvBattery.setText(Integer.toString(app.battery) + "%");
        } else if (80 < app.battery && app.battery <= 100) {
            if (!MyApplication.themeCode.equalsIgnoreCase("ku")) {
                ViewStyler.setBackground(app,
                        "bg_battery100_" + oemType, tvBattery);
            } else {
                tvBattery
                        .setBackgroundResource(R.drawable.icon_battery100_ku_active);
            }
            tvBattery.setText(Integer.toString(app.battery) + "%");
        } else if (100 < app.battery) {
            tvBattery.setBackground(null);
            tvBattery.setText(R.string.battery_charging);
        }
    }

    /**
     * Opening the drawer sends a query packet first, so the device is asked each time the drawer
     * opens.
     */
    @Override
    public void toggleDrawer() {
        if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
            sendQuery();
            drawer.openDrawer(Gravity.RIGHT);
        } else {
            drawer.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Shows the day chosen in DatePopup from its main file when that file exists locally.
     * Otherwise it asks the server for that day's total, and SportMainCallback handles the reply.
     */
    @Override
    public void onDismiss() {
        // Read from a static field on DatePopup; null means no day was chosen and nothing is
        // loaded.
        selectedDate = DatePopup.selectedDate;

        if (selectedDate == null) {
            return;
        }
        // Uses the same file naming as saveTotal and buildRecords: the date followed by
        // main.zalriro.
        File file = new File(AppPaths.mainDir + selectedDate
                + "main.zalriro");

        if (file.exists()) {
            String json = CookieHolder
                    .readFile(file.getAbsolutePath());
            showRecord(gson.fromJson(json, SportMainBean.class).data);
        } else {
            HttpUtils downloadTotal = new HttpUtils();
            downloadTotal.configCookieStore(CookieHolder.cookieStore);
            RequestParams downTotalParams = new RequestParams();
            downTotalParams.addBodyParameter("date", selectedDate);
            downloadTotal.send(HttpMethod.POST,
                    "https://appserv.sportlog.example/SportController/getSportRecordDailyTotal",
                    downTotalParams,
                    new SportMainCallback((SportFragment) this));
        }
    }

    /**
     * Shows the last values kept as preference strings, each defaulting to 0, so the views are
     * filled before any record loads. The file list is read only once firstAsync has been cleared,
     * matching the check in onActivityCreated.
     */
    private void restoreCounts() {
        countCalories.setText(PrefUtils.getString(app,
                MyContans.calori, "0"));
        countDuration.setText(PrefUtils.getString(app,
                MyContans.sporttime, "0"));
        countHighFar.setText(PrefUtils.getString(app, MyContans.gaoyuan, "0"));
        countSmash.setText(PrefUtils.getString(app, MyContans.kousha, "0"));
        countDrive.setText(PrefUtils.getString(app, MyContans.pingchou, "0"));
        countCut.setText(PrefUtils.getString(app, MyContans.cuoqiu, "0"));
        countPick.setText(PrefUtils.getString(app, MyContans.tiaoqiu, "0"));
        countParry.setText(PrefUtils.getString(app, MyContans.pingdang, "0"));
        countMaxSpeed.setText(PrefUtils.getString(app,
                MyContans.maxspeed, "0"));
        countTotal.setText(PrefUtils.getString(app, MyContans.totaltimes, "0"));
        countPercent.setText(PrefUtils.getString(app,
                MyContans.percent, "0"));
        boolean isFirstAsync = PrefUtils.getBoolean(app,
                "firstAsync", true);
        if (!isFirstAsync) {
            loadFileList();
        }
    }

    /**
     * Posts the JSON list of synced records as the DailyTotal field with the shared cookie store;
     * SubmitCallback handles the reply.
     */
    private void uploadDailyTotal(String json) {
        HttpUtils postDailyTotal = new HttpUtils();
        postDailyTotal.configCookieStore(CookieHolder.cookieStore);
        RequestParams dailyTotalParams = new RequestParams();
        dailyTotalParams.addBodyParameter("DailyTotal", json);
        postDailyTotal.send(HttpMethod.POST,
                "https://appserv.sportlog.example/SportController/addSportRecordDailyTotal", dailyTotalParams,
                new SubmitCallback((SportFragment) this));
    }

    /**
     * Fills the date, amount, duration and calorie entries of the slot at recordCount from a
     * record frame, and keeps copies in preferences. It does not advance recordCount: the
     * following summary frame fills the same slot and moves on, so a slot is complete only after
     * its summary frame. Once ten slots are used, frames are ignored.
     */
    private void saveRecord(byte[] data) {
        syncing = true;
        if (recordCount < 10) {
            lastDate = CookieHolder.toInt(data[3], data[4]);
            PrefUtils.putString(app, "date",
                    Integer.toString(lastDate));
            LogUtils.i("222222222222222222222---------------" + lastDate);
            CookieHolder.toInt(data[5], data[6]);
            int night = CookieHolder.toInt(data[7], data[8]);
            PrefUtils.putString(app, "sportamount",
                    Integer.toString(night));
            int duration = CookieHolder.toInt(data[9], data[10]);
            PrefUtils.putString(app, "sporttime",
                    Integer.toString(duration));
            // Calories use the same profile defaults as showRecord.
            int calories = CalorieCalculator.calculate(
                    PrefUtils.getInt(app, "sex", 1),
                    PrefUtils.getInt(app, "age", 30),
                    PrefUtils.getInt(app, "weight", 60),
                    duration,
                    PrefUtils.getFloat(app, "sportfuel", 0.4F));
            PrefUtils.putString(app, "calori",
                    Integer.toString(calories));
            dateValues[recordCount] = lastDate;
            amounts[recordCount] = night;
            durations[recordCount] = duration;
            this.calories[recordCount] = calories;
        }
    }

    /**
     * Decodes eight counts of two bytes each, starting at byte 3, and stores them and their total
     * both in preferences and in the slot at recordCount. It then marks that slot as
     * lastRecordIndex and advances recordCount. Empty hits are stored but left out of the total.
     */
    private void saveSummary(byte[] data) {
        if (recordCount < 10) {
            int smashtimes = CookieHolder.toInt(data[3], data[4]);
            PrefUtils.putString(app, "kousha",
                    Integer.toString(smashtimes));
            int parrytimes = CookieHolder.toInt(data[5], data[6]);
            PrefUtils.putString(app, "pingdang",
                    Integer.toString(parrytimes));
            int picktimes = CookieHolder.toInt(data[7], data[8]);
            PrefUtils.putString(app, "tiaoqiu",
                    Integer.toString(picktimes));
            int emptytimes = CookieHolder.toInt(data[9], data[10]);
            PrefUtils.putString(app, "konghui",
                    Integer.toString(emptytimes));
            int maxspeed = CookieHolder.toInt(data[11], data[12]);
            PrefUtils.putString(app, "maxspeed",
                    Integer.toString(maxspeed));
            int highfartimes = CookieHolder.toInt(data[13], data[14]);
            PrefUtils.putString(app, "gaoyuan",
                    Integer.toString(highfartimes));
            int drivetimes = CookieHolder.toInt(data[15], data[16]);
            PrefUtils.putString(app, "pingchou",
                    Integer.toString(drivetimes));
            int cuttimes = CookieHolder.toInt(data[17], data[18]);
            PrefUtils.putString(app, "cuoqiu",
                    Integer.toString(cuttimes));
            int total = smashtimes + parrytimes + picktimes + cuttimes
                    + highfartimes + drivetimes;
            PrefUtils.putString(app,
                    "totaltimes", Integer.toString(total));
            int targetTimes = PrefUtils.getInt(app,
                    MyContans.TOTAL_TARGET, 1000);
            // A target of 0 counts as 1, so the percent stays a number.
            Double p = (double) total / Math.max(targetTimes, 1) * 100;
            // Rounded half up and stored as a string such as 24.0; for example, 237 of 1000 gives
            // 23.7 and then 24.0.
            double s = new BigDecimal(p).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
            PrefUtils.putString(app, "percent", Double.toString(s));
            smashCounts[recordCount] = smashtimes;
            parryCounts[recordCount] = parrytimes;
            pickCounts[recordCount] = picktimes;
            emptyCounts[recordCount] = emptytimes;
            maxSpeeds[recordCount] = maxspeed;
            highFarCounts[recordCount] = highfartimes;
            driveCounts[recordCount] = drivetimes;
            cutCounts[recordCount] = cuttimes;
            lastRecordIndex = recordCount;
            recordCount++;
        }
    }

    /**
     * Writes each day in the server result as a main file and, when the day has detail entries, as
     * a detail file too, then refreshes dateNames and shows index 0. One bean is reused for every
     * day, and it is serialised before the next entry overwrites it.
     */
    private void saveTotal(TotalBean result) {
        SportMainBean sportRecordMain = new SportMainBean();
        for (Map.Entry<String, TotalBean.data> entry : result.errDesc.entrySet()) {
            String mainPath = AppPaths.mainDir + entry.getKey() + "main.zalriro";
            String detailPath = AppPaths.detailDir + entry.getKey() + ".zalriro";
            // The day key is joined onto both paths, so a key that resolves outside either
            // directory, such as one containing ../, makes that day be skipped.
            if (!isInsideDir(AppPaths.mainDir, mainPath)
                    || !isInsideDir(AppPaths.detailDir, detailPath)) {
                continue;
            }
            sportRecordMain.date = entry.getKey();
            sportRecordMain.data = entry.getValue().Main;
            String json = gson.toJson(sportRecordMain);
            CookieHolder.writeFile(json, mainPath);
            if (entry.getValue().Detail.Data.size() > 0) {
                String jsonDaily = gson.toJson(entry.getValue().Detail);
                CookieHolder.writeFile(jsonDaily, detailPath);
            }
        }
        loadFileList();
        loadRecord(0);
    }

    /**
     * Compares canonical paths, with . and .. and symbolic links resolved, and requires the target
     * to start with the base plus a separator, so a sibling such as /data/main2 does not pass for
     * /data/main. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator)
                    ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ten slots for each value, filled by saveRecord and saveSummary. recordCount is the next slot
     * to fill, lastRecordIndex is the last slot a summary completed, and frames beyond ten are
     * ignored.
     */
    int recordCount = 0;
    int lastRecordIndex = 0;
    private int lastDate;
    int[] dateValues = new int[10];
    int[] durations = new int[10];
    int[] calories = new int[10];
    int[] amounts = new int[10];
    int[] smashCounts = new int[10];
    int[] parryCounts = new int[10];
    int[] pickCounts = new int[10];
    int[] emptyCounts = new int[10];
    int[] maxSpeeds = new int[10];
    int[] highFarCounts = new int[10];
    int[] driveCounts = new int[10];
    int[] cutCounts = new int[10];

    /**
     * Turns slots 0 through lastRecordIndex into beans, writes each to its day's main file and
     * collects them in beanList. If the first slot is not today's date, it asks MainActivity to
     * send its start command, resets recordCount and returns false. A date before baseTime returns
     * true early, keeping the beans built so far.
     */
    public boolean buildRecords() {
        beanList.clear();
        for (int i = 0; i < lastRecordIndex + 1; i++) {
            SportMainBean sportStatisticsMain = new SportMainBean();
            // The stored value times 86400 is passed to DateUtils.format as seconds, e.g. 100
            // becomes 8,640,000, and the first space-separated part is kept as the date.
            String date = DateUtils.format(dateValues[i] * 86400);
            String[] dates = date.split(" ");
            // baseTime is in milliseconds and the slot value is in seconds after the
            // multiplication, hence the division by 1000.
            if (baseTime / 1000 > dateValues[i] * 86400) {
                return true;
            }
            if (i == 0) {
                if (!dates[0].contentEquals(dateFormat.format(today))) {
                    ((MainActivity) getActivity()).sendStartCommand();
                    this.recordCount = 0;
                    Toast.makeText(app,
                            LocaleStrings.get(context, R.string.sync_not_today),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            sportStatisticsMain.date = dates[0];
            sportStatisticsMain.data = sportStatisticsMain.new data();
            sportStatisticsMain.data.CarolineTotal = Integer
                    .toString(calories[i]);
            sportStatisticsMain.data.MaxSpeed = Integer.toString(maxSpeeds[i]);
            sportStatisticsMain.data.QuantityTotal = Integer.toString(amounts[i]);
            sportStatisticsMain.data.SportDate = dates[0];
            sportStatisticsMain.data.SportDuration = Integer
                    .toString(durations[i]);
            sportStatisticsMain.data.SportTypeAmount = sportStatisticsMain.data.new SportTypeAmount();
            sportStatisticsMain.data.SportTypeAmount.CutTimes = Integer
                    .toString(cutCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.PickTimes = Integer
                    .toString(pickCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.ParryTimes = Integer
                    .toString(parryCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.SmashTimes = Integer
                    .toString(smashCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.HighFarTimes = Integer
                    .toString(highFarCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.DriveTimes = Integer
                    .toString(driveCounts[i]);
            sportStatisticsMain.data.SportTypeAmount.EmptyTimes = Integer
                    .toString(emptyCounts[i]);
            String json = gson.toJson(sportStatisticsMain);
            if (json != null) {
                CookieHolder.writeFile(json, AppPaths.mainDir
                        + sportStatisticsMain.date + "main.zalriro");
            }
            beanList.add(sportStatisticsMain);

        }
        return true;
    }

    /**
     * Replaces dateNames with the names of all entries in AppPaths.mainDir, sorted by
     * DateComparator; a missing directory leaves the old list in place.
     */
    private void loadFileList() {
        File file = new File(AppPaths.mainDir);
        if (file.exists()) {
            dateNames.clear();
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                dateNames.add(files[i].getName());
            }
            Collections.sort(dateNames, new DateComparator(this));
        }
    }

    /**
     * Acts only when buildRecords succeeds. The list is then saved to the total file and uploaded
     * subject to the Wi-Fi-only preference, the slots are reset, and the record at index 0 is
     * shown.
     */
    @Override
    public void onSyncComplete() {
        if (buildRecords()) {
            syncing = false;
            String json = gson.toJson(this.beanList);
            if (json != null) {
                CookieHolder.writeFile(json, AppPaths.totalDir
                        + "main.sportlog");
            }

            // With wifi_limit set, the upload is skipped on any network other than Wi-Fi; without
            // it, the upload always runs.
            if (PrefUtils.getBoolean(app, MyContans.wifi_limit, false)) {
                if (isWifiConnected()) {
                    uploadDailyTotal(json);
                }
            } else {
                uploadDailyTotal(json);
            }
            dateIndex = 0;
            recordCount = 0;
            loadFileList();
            Toast.makeText(app, LocaleStrings.get(context, R.string.sync_done),
                    Toast.LENGTH_SHORT).show();
            loadRecord(dateIndex);
        }
    }

    /**
     * These static accessors give the helper classes (callbacks, listeners, animation threads)
     * access to this fragment's private state.
     */
    public static Context getActivityContext(SportFragment fragment) {
        return fragment.context;
    }

    public static MyApplication getApp(SportFragment fragment) {
        return fragment.app;
    }

    public static SimpleDateFormat getDateFormat(SportFragment fragment) {
        return fragment.dateFormat;
    }

    public static TextView getDateView(SportFragment fragment) {
        return fragment.dateView;
    }

    public static Gson getGson(SportFragment fragment) {
        return fragment.gson;
    }

    /**
     * Lets a callback replace the Gson instance that loadRecord, saveTotal, buildRecords and
     * onDismiss use.
     */
    public static void setGson(SportFragment fragment, Gson gson) {
        fragment.gson = gson;
    }

    public static PopupWindow getPopupWindow(SportFragment fragment) {
        return fragment.popupWindow;
    }

    public static MyHexagonView getHexView(SportFragment fragment) {
        return fragment.hexView;
    }

    public static MyHexagonBar getHexBar(SportFragment fragment) {
        return fragment.hexBar;
    }

    public static Float getTotalRatio(SportFragment fragment) {
        return fragment.totalRatio;
    }

    public static Float getHighFarRatio(SportFragment fragment) {
        return fragment.highFarRatio;
    }

    public static Float getSmashRatio(SportFragment fragment) {
        return fragment.smashRatio;
    }

    public static Float getDriveRatio(SportFragment fragment) {
        return fragment.driveRatio;
    }

    public static Float getCutRatio(SportFragment fragment) {
        return fragment.cutRatio;
    }

    public static Float getPickRatio(SportFragment fragment) {
        return fragment.pickRatio;
    }

    public static Float getParryRatio(SportFragment fragment) {
        return fragment.parryRatio;
    }

    public static float[] getTargetShares(SportFragment fragment) {
        return fragment.targetShares;
    }

    public static void setTargetShares(SportFragment fragment, float[] floats) {
        fragment.targetShares = floats;
    }

    public static float[] getShownShares(SportFragment fragment) {
        return fragment.shownShares;
    }

    public static void setShownShares(SportFragment fragment, float[] floats) {
        fragment.shownShares = floats;
    }

    /**
     * Animation helpers store or clear their thread here, and showRecord starts a new one only
     * while the field is null.
     */
    public static void setWaveThread(SportFragment fragment, Thread thread) {
        fragment.waveThread = thread;
    }

    public static void setBarThread(SportFragment fragment, Thread thread) {
        fragment.barThread = thread;
    }

    /**
     * Callbacks that fetch or parse records display and save them through these forwarding
     * methods.
     */
    public static void showRecordFor(SportFragment fragment, SportMainBean.data data) {
        fragment.showRecord(data);
    }

    public static void saveTotalFor(SportFragment fragment, TotalBean result) {
        fragment.saveTotal(result);
    }

    public static void showInputPopupFor(SportFragment fragment, String title, String description,
                                         boolean editName) {
        fragment.showInputPopup(title, description, editName);
    }

    public static void showUpdateDialogFor(SportFragment fragment, String path, String fileName,
                                           String version) {
        fragment.showUpdatePrompt(path, fileName, version);
    }

    public static void startUpdateFor(SportFragment fragment, String path, String fileName,
                                      String version) {
        fragment.startUpdateActivity(path, fileName, version);
    }
}
