/*
 * Adds pull-to-refresh and load-more to a ListView. A header TextView, hidden by a negative top
 * padding, is revealed by half the finger's downward travel while the first row is shown. The
 * state moves from DONE to PULL to RELEASE, and lifting the finger in RELEASE enters REFRESHING
 * and calls onRefresh; the header then stays until stopRefresh. The list listens to its own scroll
 * state and calls onLoadMore when it goes idle with the last row in view; loadingMore blocks
 * repeats until the adapter reports a change or is replaced.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import unnamed.PullRefreshListener;

/**
 * List with pull-to-refresh and load-more. Pulling the top of the list down past its header and
 * letting go calls the listener's onRefresh, and the header stays until stopRefresh. Coming to
 * rest with the last row shown calls onLoadMore, once until the list's data changes.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * True while a list is refreshing; screens ignore row taps then.
     */
    public static boolean isRefreshing;

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private TextView headerView;
    private int headerHeight;
    private int state = DONE;
    /**
     * -1 means no pull has started; a pull is only measured from a point reached while the first
     * row is shown.
     */
    private float startY = -1;
    private boolean loadingMore;
    private PullRefreshListener listener;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
        }
    };
    private ListAdapter observedAdapter;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 50 dp in pixels; example: 150 at density 3.
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setHeight(headerHeight);
        headerView.setText(R.string.views_pull_to_refresh);
        setHeaderTop(-headerHeight);
        // Added with isSelectable false, so the header gets no clicks.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
    }

    public void setonRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh: the header slides back out of sight.
     */
    public void stopRefresh() {
        state = DONE;
        isRefreshing = false;
        headerView.setText(R.string.views_pull_to_refresh);
        setHeaderTop(-headerHeight);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is released, so its changes no longer clear loadingMore.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        loadingMore = false;
        super.setAdapter(adapter);
    }

    private void setHeaderTop(int top) {
        headerView.setPadding(0, top, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list starts measuring once it brings the first row into
                // view.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0 && state != REFRESHING) {
                    // Half the finger's travel; example: 240 px down at density 3 gives 120, short
                    // of 150, so the state is PULL with top padding -30.
                    int pulled = (int) ((ev.getY() - startY) / 2);
                    if (pulled > 0) {
                        setHeaderTop(pulled - headerHeight);
                        state = pulled >= headerHeight ? RELEASE : PULL;
                        headerView.setText(state == RELEASE ? R.string.views_release_to_refresh
                                : R.string.views_pull_to_refresh);
                        // Pins the list to its first row and consumes the move, so the list itself
                        // does not scroll while the header grows.
                        setSelection(0);
                        return true;
                    } else if (state != DONE) {
                        state = DONE;
                        setHeaderTop(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                startY = -1;
                if (state == PULL || state == RELEASE) {
                    // the finger lifts after a pull, not a tap: the rows get a cancel, no click
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                if (state == RELEASE) {
                    state = REFRESHING;
                    // The flag is static, so every instance shares it, and it stays true until
                    // stopRefresh.
                    isRefreshing = true;
                    setHeaderTop(0);
                    headerView.setText(R.string.views_refreshing);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (state == PULL) {
                    // Let go short of the header height: nothing refreshes and the header hides.
                    stopRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // A cancel during REFRESHING keeps the header shown until stopRefresh.
                if (state != REFRESHING) {
                    stopRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires at least one row besides the header, so an empty list never asks for more.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && listener != null
                && getCount() > getHeaderViewsCount() && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
