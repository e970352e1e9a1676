/*
 * Reacts to a shake by the selected tab: tab 0 opens share options and tab 2 the athletics
 * fragment's share, each pausing with a vibration whose follow-up task runs 2000 ms later on a
 * Handler of the calling thread.
 */
package unnamed;

import android.os.Handler;

import cn.sharesdk.onekeyshare.ShakeListener.OnShakeListener;

import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.fragment.AthleticsFragment;

public class MainShakeListener implements OnShakeListener {
	
	final MainActivity activity;

	public MainShakeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		if (activity.currentTabIndex == 0 ) {
			activity.shakeListener.stop();
			activity.vibrate();
			new Handler().postDelayed(new ShakeStartTask(this), 2000);
			MainActivity.callShowShareOptions(activity);
		} else if (activity.currentTabIndex == 2) {
			if(activity.currentFragment instanceof AthleticsFragment){
				MainActivity.setAthleticsFragment(activity, (AthleticsFragment) activity.currentFragment);
				activity.shakeListener.stop();
				activity.vibrate();
			}
			new Handler().postDelayed(new ShakeCancelTask(this), 2000);
			// 摇动开启分享
			MainActivity.getAthleticsFragment(activity).openShare();
		}
	}
}
