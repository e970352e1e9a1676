/*
 * A vertical LinearLayout whose first child is a header TextView, hidden by a negative top margin,
 * with the content as its second child. onInterceptTouchEvent takes over a gesture once it moves
 * down past the touch slop while the content cannot scroll up; onTouchEvent then lowers the
 * header's margin by half the drag. Letting go past the header height calls startRefresh and so
 * the listener; otherwise finishRefreshing hides the header. The refreshing flag blocks new pulls
 * until finishRefreshing.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import unnamed.RefreshListener;

/**
 * Pull-to-refresh frame around one content view (a list, a grid, a page). When the content is
 * scrolled to its top, dragging down pulls a header into sight; letting go once the header is
 * fully shown starts a refresh: the listener's onRefresh(this) is called and the header stays
 * until finishRefreshing (or stopRefresh).
 */
public class RefreshableView extends LinearLayout {

    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private RefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.views_pull_to_refresh);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        // Index 0 puts the header first, so the content added later is child 1, the child that
        // contentAtTop reads.
        addView(headerView, 0, params);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the header and refreshes as if the user had pulled.
     */
    public void startRefresh() {
        refreshing = true;
        pulling = false;
        headerView.setText(R.string.views_refreshing);
        setHeaderTop(0);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: the header goes back out of sight.
     */
    public void finishRefreshing() {
        refreshing = false;
        pulling = false;
        headerView.setText(R.string.views_pull_to_refresh);
        setHeaderTop(-headerHeight);
    }

    public void stopRefresh() {
        finishRefreshing();
    }

    private void setHeaderTop(int top) {
        // In a vertical LinearLayout the top margin also moves everything below the header, so the
        // content slides down with it.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = top;
        headerView.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        View content = getChildAt(1);
        // No content at all counts as being at the top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && contentAtTop()) {
                    pulling = true;
                }
                break;
        }
        // Once this returns true, later events go to onTouchEvent and the child receives a cancel.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child took it; returning true keeps the rest of
                // the gesture coming here.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    break;
                }
                // Measured from downY; example: a 200 px drag gives 100, and with a 150 px header
                // the margin becomes -50.
                int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
                pulling = pulled > 0;
                setHeaderTop(pulled - headerHeight);
                headerView.setText(pulled >= headerHeight ? R.string.views_release_to_refresh
                        : R.string.views_pull_to_refresh);
                break;
            case MotionEvent.ACTION_UP:
                // Recomputed from where the finger lifts; a lift short of the header height hides
                // the header, while a lift during a refresh leaves it shown.
                if (pulling && (ev.getY() - downY) / 2 >= headerHeight) {
                    startRefresh();
                } else if (!refreshing) {
                    finishRefreshing();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    finishRefreshing();
                }
                break;
        }
        return true;
    }
}
