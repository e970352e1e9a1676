/*
 * Pull-list listener for the trends screen: a refresh waits one second before RefreshRunnable
 * stops it and reloads, and load-more asks the fragment for the next page.
 */
package unnamed;

import android.os.Handler;

import com.example.kulangxiaoyu.fragment.TrendsFragment;

public class TrendsRefreshListener implements PullRefreshListener {
   final TrendsFragment fragment;

   public TrendsRefreshListener(TrendsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      (new Handler()).postDelayed(new RefreshRunnable(this), 1000L);
   }

   @Override
   public void onLoadMore() {
      TrendsFragment.loadMore(this.fragment);
   }
}
