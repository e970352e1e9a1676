/*
 * Maps the checked radio button to a tab index and switches the pager to it: radioButton2 gives 0,
 * radioButton5 gives 1, radioButton1 gives 2, radioButton3 gives 4 and radioButton4 gives 8.
 * Selecting radioButton3 also passes the time since the previous such selection to setStrokeCount.
 */
package unnamed;

import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.lidroid.xutils.util.LogUtils;

public class ModeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    public ModeCheckedChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton2:
                this.activity.currentTabIndex = 0;
                break;
            case R.id.radioButton4:
                this.activity.currentTabIndex = 8;
                break;
            case R.id.radioButton5:
                this.activity.currentTabIndex = 1;
                break;
            case R.id.radioButton1:
                this.activity.currentTabIndex = 2;
                LogUtils.i("rb_analysis");
                break;
            case R.id.radioButton3:
                this.activity.currentTabIndex = 4;

                // With lastActionTime 1000 and lastTime 4500, setStrokeCount receives 3500; the
                // long difference is narrowed to int.
                this.activity.lastTime = DateUtils.nowMillis();
                MainActivity.setStrokeCount(this.activity, (int) (this.activity.lastTime - this.activity.lastActionTime));
                this.activity.lastActionTime = this.activity.lastTime;

                break;
        }
        // An unlisted id leaves currentTabIndex unchanged, so switchTab is still called with the
        // current tab.
        this.activity.switchTab(MainActivity.getFragmentPager(this.activity), this.activity.currentTabIndex);
    }
}
