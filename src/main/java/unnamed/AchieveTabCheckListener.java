/*
 * Reacts to the achievement screen's tab radio group. The first two tabs move the fragment's view
 * pager to page 0 or 1, and the first also shows a popup that a delayed task dismisses one second
 * later. The third tab opens WarterFallActivity and then re-checks the second tab.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.widget.RadioGroup;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.WarterFallActivity;
import com.example.kulangxiaoyu.fragment.AchieveFragment;

public class AchieveTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AchieveFragment fragment;

    public AchieveTabCheckListener(AchieveFragment a) {
        fragment = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        if (checkedId == R.id.rb_achieve) {
            AchieveFragment.showPopup(fragment, AchieveFragment.getRadioGroup(fragment));
            AchieveFragment.getViewPager(fragment).setCurrentItem(0, true);
            // Handler() uses the looper of the thread that runs this callback; DismissDialogTask
            // runs 1000 ms later on that thread.
            new Handler().postDelayed(new DismissDialogTask(this), 1000L);
        } else if (checkedId == R.id.rb_binfast_achieve) {
            AchieveFragment.getViewPager(fragment).setCurrentItem(1, true);
        } else if (checkedId == R.id.rb_main_three) {
            Intent rs = new Intent(fragment.getActivity(), WarterFallActivity.class);
            fragment.startActivity(rs);
            // check() fires this listener again with rb_binfast_achieve, so the pager also moves
            // to page 1.
            AchieveFragment.getRadioGroup(fragment).check(R.id.rb_binfast_achieve);
        }
    }
}
