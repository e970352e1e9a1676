package unnamed;

import android.widget.CompoundButton;

import com.example.kulangxiaoyu.activity.MainActivity;

public class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    public MainCheckedChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.bottomRadioGroup.check(2131493090);
            this.activity.currentTabIndex = 5;
            this.activity.switchTab(MainActivity.getScreenshotContainer(this.activity), this.activity.currentTabIndex);
        } else if (this.activity.currentTabIndex == 5) {
            this.activity.currentTabIndex = 0;
            this.activity.switchTab(MainActivity.getScreenshotContainer(this.activity), this.activity.currentTabIndex);
            MainActivity.restoreDefaultTab(this.activity);
        }
    }
}
