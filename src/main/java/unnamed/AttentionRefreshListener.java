/*
 * Pull-to-refresh hooks for the attention list. Loading more calls the fragment's loadNext at
 * once, while a refresh runs AttentionRefreshTask one second later.
 */
package unnamed;

import android.os.Handler;

import com.example.kulangxiaoyu.fragment.AttentionFragment;

public class AttentionRefreshListener implements PullRefreshListener {

    final AttentionFragment fragment;

    public AttentionRefreshListener(AttentionFragment a) {
        fragment = a;
    }

    @Override
    public void onLoadMore() {
        AttentionFragment.loadNext(fragment);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new AttentionRefreshTask(this), 1000L);
    }
}
