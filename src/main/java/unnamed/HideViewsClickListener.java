/*
 * Hides the share radio group and the share layout when the view with id iv_bury is tapped. The
 * group plays anim_out and the layout plays slide_bottom_out; clicks on any other id do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

public class HideViewsClickListener implements View.OnClickListener {
    final MainActivity activity;

    public HideViewsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bury:
                // A separate Animation is loaded for each view, so the two views never share one
                // instance.
                MainActivity.getShareRadioGroup(this.activity).startAnimation(
                        AnimationUtils.loadAnimation(MainActivity.getAppContext(this.activity), R.anim.anim_out));
                MainActivity.getShareRadioGroup(this.activity).setVisibility(View.GONE);
                MainActivity.getShareLayout(this.activity).startAnimation(
                        AnimationUtils.loadAnimation(MainActivity.getAppContext(this.activity), R.anim.slide_bottom_out));
                MainActivity.getShareLayout(this.activity).setVisibility(View.GONE);
                break;
        }
    }
}
