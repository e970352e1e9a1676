/*
 * Keeps SessionDetailActivity's indicator dots and its stored selected index in step with the
 * ViewPager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.example.kulangxiaoyu.activity.SessionDetailActivity;

/**
 * Moves the index popup's dot to the page shown (the chosen dot is the disabled one) and keeps
 * the page for the next time the popup opens.
 */
public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
   final SessionDetailActivity activity;

   public IndicatorPageChangeListener(SessionDetailActivity activity) {
      this.activity = activity;
   }

   public void onPageScrollStateChanged(int state) {}

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

   public void onPageSelected(int position) {
      // The old dot is enabled again before the new one is disabled, so if the same page is
      // selected again, its dot still ends disabled.
      SessionDetailActivity.getIndicatorViews(this.activity)[SessionDetailActivity.getSelectedIndex(this.activity)].setEnabled(true);
      SessionDetailActivity.getIndicatorViews(this.activity)[position].setEnabled(false);
      // Stored so the next page change knows which dot to enable again.
      SessionDetailActivity.setSelectedIndex(this.activity, position);
   }
}
