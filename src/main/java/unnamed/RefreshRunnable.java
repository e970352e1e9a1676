/*
 * Ends a pull to refresh: it hides the trends list's refresh indicator, then reloads the
 * fragment's data through the listener that posted it.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.TrendsFragment;

class RefreshRunnable implements Runnable {
   final TrendsRefreshListener listener;

   RefreshRunnable(TrendsRefreshListener listener) {
      this.listener = listener;
   }

   public void run() {
      TrendsFragment.getListView(this.listener.fragment).stopRefresh();
      this.listener.fragment.reloadData();
   }
}
