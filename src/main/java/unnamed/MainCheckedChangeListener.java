/*
 * Ties a toggle to tab 5. Checking it selects rb_realtime and switches the pager to tab 5.
 * Unchecking returns to tab 0 with radioButton2 checked, but only while tab 5 is still current.
 */
package unnamed;

import android.widget.CompoundButton;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

public class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    public MainCheckedChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.rg1.check(R.id.rb_realtime);
            this.activity.currentTabIndex = 5;
            this.activity.switchTab(MainActivity.getFragmentPager(this.activity), this.activity.currentTabIndex);
        } else if (this.activity.currentTabIndex == 5) {
            this.activity.currentTabIndex = 0;
            this.activity.switchTab(MainActivity.getFragmentPager(this.activity), this.activity.currentTabIndex);
            this.activity.rg1.check(R.id.radioButton2);
        }
    }
}
