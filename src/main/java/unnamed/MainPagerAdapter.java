/*
 * Supplies the main pager's pages by building a new fragment for each requested position and
 * recording it as the activity's currentFragment, which MainShakeListener later checks by type.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.fragment.AthleticsFragment;
import com.example.kulangxiaoyu.fragment.PersonalFragment;
import com.zalriro.cq.fragment.QuanziFragment;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.zalriro.cq.fragment.TrainingFragment;
import com.example.kulangxiaoyu.fragment.TrainingFragmentNew;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	/**
	 * The empty body skips FragmentStatePagerAdapter's own destroyItem, which would remove the
	 * page's fragment and save its state.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	// 返回Adapter中所有Fragment个数
	public int getCount() {
		return 8;
	}

	@Override
	// 初始化每个Fragment对象
	public Fragment getItem(int position) {
		// Position 2 also stores the new fragment as the activity's athletics fragment so the
		// shake handler can call openShare on it; unmatched positions leave currentFragment
		// unchanged and return it.
		switch (position) {
		case 0:
			activity.currentFragment = new SportFragment();
			break;
		case 1:
			activity.currentFragment = new QuanziFragment();
			break;
		case 2:
			activity.currentFragment = new AthleticsFragment();
			MainActivity.setAthleticsFragment(activity, (AthleticsFragment) activity.currentFragment);
			break;
		case 3:
			activity.currentFragment = new QuanziFragment();
			break;
		case 4:
			activity.currentFragment = new PersonalFragment();
			break;
		case 5:
			activity.currentFragment = new TrainingFragment();
			break;
		case 7:
			activity.currentFragment = new SportFragment();
			break;
		case 8:
			activity.currentFragment = new TrainingFragmentNew();
			break;
		default:
			break;
		}
		return activity.currentFragment;
	}
}
