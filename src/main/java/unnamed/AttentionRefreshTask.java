/*
 * Runnable posted by AttentionRefreshListener that asks the fragment to refresh and then ends the
 * list view's pull-to-refresh state.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.AttentionFragment;

class AttentionRefreshTask implements Runnable {

    final AttentionRefreshListener listener;

    AttentionRefreshTask(AttentionRefreshListener refreshListener) {
        super();
        this.listener = refreshListener;
    }

    @Override
    public void run() {
        AttentionFragment.refresh(listener.fragment);
        AttentionFragment.getListView(listener.fragment).stopRefresh();
    }
}
