/*
 * Builds the settings list. Each row takes its icon and title by position from two parallel
 * arrays. Row 0 carries the Wi-Fi-only switch, and the last row shows the version text as a
 * subtitle. The constructor picks an eight-row or a ten-row set from the app's theme code and
 * reads the saved Wi-Fi flag. WifiSwitchClickListener flips the flag, saves it and calls
 * notifyDataSetChanged, so getView redraws row 0 with the new switch image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.MyContans;

public class SettingsAdapter extends BaseAdapter {
    /**
     * Current state of the Wi-Fi-only setting; WifiSwitchClickListener writes it and getView only
     * reads it.
     */
    boolean wifiLimit = false;
    /**
     * Default eight titles. getCount uses this length and getView indexes iconResIds with the same
     * position, so the two arrays must stay equal in length and order.
     */
    private String[] titles = {
            "仅在Wi-Fi上传/下载",
            "个人信息设置",
            "挥重测量",
            "帮助与反馈",
            "清除设备缓存",
            "恢复出厂设置",
            "求好评鼓励",
            "版本号:"
    };

    private String[] englishTitles = {
            "Only upload/download on Wi-Fi",
            "Personal Information Settings",
            "Measurement of Swing Force",
            "Help and Feedback",
            "Clear Cache",
            "Reset",
            "Seek for Like and Encouragement",
            "Version No.:"
    };
    /**
     * Icon per row, in the same order as titles; its last index also marks the version row.
     */
    private int[] iconResIds = {
            R.drawable.settings_wifi,
            R.drawable.settings_person_setting,
            R.drawable.measure_power,
            R.drawable.help_back,
            R.drawable.clear_cache,
            R.drawable.factory_settings,
            R.drawable.praise,
            R.drawable.version_no
    };
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    SettingsViewHolder holder = null;
    Context context;
    private String versionText;
    private String locale;

    public SettingsAdapter(Context context,
                           String versionText) {
        // Theme codes "ma" and "Na", matched ignoring case, both swap in ten rows that add two
        // entries before the version row; any other code keeps the eight-row defaults. For
        // example, "MA" gives getCount 10 and puts the version on row 9.
        if (MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("ma")) {
            titles = new String[]{
                    "仅在Wi-Fi上传/下载",
                    "个人信息设置",
                    "挥重测量",
                    "帮助与反馈",
                    "清除设备缓存",
                    "恢复出厂设置",
                    "求好评鼓励",
                    "关于Northwind",
                    "购买",
                    "版本号:"
            };
            englishTitles = new String[]{
                    "Only upload/download on Wi-Fi",
                    "Personal Information Settings",
                    "Measurement of Swing Force",
                    "Help and Feedback",
                    "Clear Cache",
                    "Reset",
                    "Seek for Like and Encouragement",
                    "About Northwind",
                    "Buy",
                    "Version No.:"
            };
            iconResIds = new int[]{
                    R.drawable.settings_wifi,
                    R.drawable.settings_person_setting,
                    R.drawable.measure_power,
                    R.drawable.help_back,
                    R.drawable.clear_cache,
                    R.drawable.factory_settings,
                    R.drawable.praise,
                    R.drawable.about_us,
                    R.drawable.buy,
                    R.drawable.version_no
            };
        } else if (MyApplication.getInstance().themeCodeUpper.equalsIgnoreCase("Na")) {
            titles = new String[]{
                    "仅在Wi-Fi上传/下载",
                    "个人信息设置",
                    "挥重测量",
                    "帮助与反馈",
                    "清除设备缓存",
                    "恢复出厂设置",
                    "求好评鼓励",
                    "关于Northwind",
                    "购买",
                    "版本号:"
            };
            englishTitles = new String[]{
                    "Only upload/download on Wi-Fi",
                    "Personal Information Settings",
                    "Measurement of Swing Force",
                    "Help and Feedback",
                    "Clear Cache",
                    "Reset",
                    "Seek for Like and Encouragement",
                    "About Northwind",
                    "Buy",
                    "Version No.:"
            };
            iconResIds = new int[]{
                    R.drawable.settings_wifi,
                    R.drawable.settings_person_setting,
                    R.drawable.measure_power,
                    R.drawable.help_back,
                    R.drawable.clear_cache,
                    R.drawable.factory_settings,
                    R.drawable.praise,
                    R.drawable.about_us,
                    R.drawable.buy,
                    R.drawable.version_no
            };
        }

        this.context = context;

        this.versionText = versionText;

        // Read once here; after that, changes arrive only through WifiSwitchClickListener, which
        // updates this field and the stored value together.
        wifiLimit = PrefUtils.getBoolean(context, MyContans.wifi_limit, false);
        MyApplication application = (MyApplication) ((Activity) context).getApplication();

        // Used to build resource names, such as "blue_title_bcg_color_" plus its lower-case form,
        // and compared with "ku" to choose the switch image.
        locale = MyApplication.themeCode;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row looks up its views once and stores the holder in the view's tag; a recycled
        // row takes the holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.settings_item, null);
            holder = new SettingsViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_settings_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_settings_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_settings_item_subtitle);
            holder.switchView = (ImageView) convertView.findViewById(R.id.iv_settings_item_switch);
            holder.background = convertView.findViewById(R.id.rl_filter_entry_container_background);

            convertView.setTag(holder);
        } else {
            holder = (SettingsViewHolder) convertView.getTag();
        }
        // Set on every bind, whether the row is new or recycled, from a resource name built from
        // the theme code.
        BackgroundUtils.setTitleBackground(context, "blue_title_bcg_color_" + locale.toLowerCase(), holder.background);
        holder.icon.setImageResource(iconResIds[position]);
        holder.titleView.setText(titles[position]);

        // Only row 0 gets a click listener on its switch; every other row shows an arrow instead,
        // and a recycled row 0 gives its listener up, so the arrow's tap goes to the row again.
        if (position == 0) {
            // A new listener is made on each bind of row 0; it keeps only the adapter, so every
            // instance toggles the same flag.
            holder.switchView.setOnClickListener(new WifiSwitchClickListener(this));
            if (wifiLimit) {
                // With the setting on, theme "ku" (any case) uses a fixed drawable, while other
                // themes load an icon by name, "time_set_on_" plus the lower-cased code.
                if (locale.equalsIgnoreCase("ku")) {
                    holder.switchView.setImageResource(R.drawable.filter_grid_mode);
                } else {
                    BackgroundUtils.setTimeSetIcon(context, "time_set_on_" + locale.toLowerCase(), holder.switchView);
                }
            } else {
                holder.switchView.setImageResource(R.drawable.white_switch_off);
            }
        } else {
            holder.switchView.setImageResource(R.drawable.settings_arrow);
            holder.switchView.setOnClickListener(null);
            holder.switchView.setClickable(false);
        }

        // Only the last row shows the subtitle; every other row sets it to GONE, so a recycled
        // view that was the version row stops showing it.
        if (position == iconResIds.length - 1) {
            holder.subtitleView.setText(versionText);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
