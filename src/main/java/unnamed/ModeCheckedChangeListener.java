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
            case R.id.rb_common:
                this.activity.currentTabIndex = 0;
                break;
            case R.id.rb_golf:
                this.activity.currentTabIndex = 8;
                break;
            case R.id.rb_sens:
                this.activity.currentTabIndex = 1;
                break;
            case R.id.rb_analysis:
                this.activity.currentTabIndex = 2;
                LogUtils.i("rb_analysis");
                break;
            case R.id.rb_baseball:
                this.activity.currentTabIndex = 4;

                this.activity.lastTime = DateUtils.nowMillis();
                MainActivity.setStrokeCount(this.activity, (int) (this.activity.lastTime - this.activity.lastActionTime));
                this.activity.lastActionTime = this.activity.lastTime;

                break;
        }
        this.activity.switchTab(MainActivity.getScreenshotContainer(this.activity), this.activity.currentTabIndex);
    }
}
