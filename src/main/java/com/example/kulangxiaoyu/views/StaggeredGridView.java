/*
 * Lays out every adapter item in two equal-width columns, each item under whichever column is
 * shorter, and scrolls the whole content with scrollTo. A data change only sets dataChanged and
 * requests a layout; onLayout then rebuilds the children through populate, places them and
 * computes contentHeight, which bounds dragging, flinging and the scroll bar.
 * onInterceptTouchEvent claims a gesture once it passes the touch slop, onTouchEvent scrolls by
 * the finger's travel, and a fast release is handed to an OverScroller stepped in computeScroll.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import unnamed.ItemClickListener;
import unnamed.ScrollListener;

/**
 * Waterfall grid: two columns of the adapter's item views, each item placed under the shorter
 * column, so items of different heights pack without gaps. It scrolls vertically (drag and
 * fling) and tells its ScrollListener, as a list would, the scroll state and which items are in
 * sight; a tap on an item goes to its ItemClickListener. Item views are made again whenever the
 * adapter's data changes, with the old view at each position passed for reuse.
 */
public class StaggeredGridView extends ViewGroup {

    private static final int COLUMNS = 2;

    /**
     * Whether the last page of items has been loaded; the screen sets and reads it.
     */
    public static boolean loadFinished;

    private ListAdapter adapter;
    private ScrollListener scrollListener;
    private ItemClickListener itemClickListener;
    private int selectorResId;
    /**
     * Set by the observer and by setAdapter, cleared by populate; children are rebuilt only at the
     * next layout.
     */
    private boolean dataChanged;
    private int contentHeight;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Y of the last move used for scrolling, so each move scrolls only by the change since then.
     */
    private float lastY;
    /**
     * True once the current gesture is a scroll; it makes onInterceptTouchEvent take the events
     * away from the items.
     */
    private boolean dragging;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setVerticalScrollBarEnabled(true);
        setWillNotDraw(false);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        // Views of the old adapter are dropped, so none is passed to the new adapter's getView.
        removeAllViews();
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Drawable shown over an item while it is pressed.
     */
    public void setSelector(int resId) {
        this.selectorResId = resId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setForeground(getContext().getDrawable(resId));
        }
    }

    /**
     * This grid has no fast-scroll thumb: there is nothing to turn on or off.
     */
    public void setFastScrollEnabled(boolean enabled) {
    }

    /**
     * Asks the adapter for every position, passing the child now at that index, which after an
     * earlier populate is the view of the same position; the new views then replace all children.
     */
    private void populate() {
        View[] items = new View[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            items[i] = adapter.getView(i, old, this);
        }
        // The InLayout forms add and remove children without requesting another layout, since this
        // runs inside onLayout.
        removeAllViewsInLayout();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            View item = items[i];
            LayoutParams params = item.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(item, -1, params, true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(StaggeredGridView.this, v, position,
                                adapter.getItemId(position));
                    }
                }
            });
            if (selectorResId != 0) {
                item.setForeground(getContext().getDrawable(selectorResId));
            }
        }
        dataChanged = false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's size as given; children are measured later, in onLayout, against the
        // column width.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Items are made here, once the grid has its width, since adapters size them by it.
        if (dataChanged && adapter != null && getWidth() > 0) {
            populate();
        }
        // Example: width 721 with no padding gives columns of 360, and the odd pixel stays empty
        // on the right.
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int[] columnBottoms = new int[COLUMNS];
        for (int c = 0; c < COLUMNS; c++) {
            columnBottoms[c] = getPaddingTop();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            // A fixed item height is kept exactly; match-parent and wrap-content heights are
            // measured unbounded, so the item takes its natural height.
            int heightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), heightSpec);
            // Ties go to column 0; example: column bottoms 400 and 250 put the item in column 1
            // with top 250.
            int column = columnBottoms[1] < columnBottoms[0] ? 1 : 0;
            int left = getPaddingLeft() + column * columnWidth;
            int top = columnBottoms[column];
            child.layout(left, top, left + columnWidth, top + child.getMeasuredHeight());
            columnBottoms[column] = top + child.getMeasuredHeight();
        }
        // Both bottoms start at the top padding, so with no items contentHeight is just the
        // vertical padding.
        contentHeight = Math.max(columnBottoms[0], columnBottoms[1]) + getPaddingBottom();
        // If the content shrank below the current scroll, the grid scrolls back to the new end.
        if (getScrollY() > maxScrollY()) {
            scrollTo(0, maxScrollY());
        }
        reportScroll();
    }

    private int maxScrollY() {
        // Example: 2000 px of content in an 800 px view allows scrolling to 1200; content shorter
        // than the view allows 0.
        return Math.max(0, contentHeight - getHeight());
    }

    /**
     * Finds the lowest and highest child index overlapping the visible band from top to bottom;
     * indices equal adapter positions because populate adds items in order.
     */
    private void reportScroll() {
        if (scrollListener == null || adapter == null) {
            return;
        }
        int first = -1;
        int last = -1;
        int top = getScrollY();
        int bottom = top + getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getBottom() > top && child.getTop() < bottom) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // The count runs from the first index to the last, including any item between them; with
        // nothing in sight the listener gets position 0 and a count of 0.
        int visible = first < 0 ? 0 : last - first + 1;
        scrollListener.onScroll(this, Math.max(first, 0), visible, adapter.getCount());
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A touch during a fling counts as a drag at once: it stops the fling, and the
                // gesture scrolls the grid instead of reaching an item.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the grid claims the gesture, so the touched item gets a cancel and
                // no click.
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here when no item took it; returning true keeps the gesture's
                // later events coming here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (dragging) {
                    // A finger moving up gives a positive dy, which scrolls further down, clamped
                    // to 0..maxScrollY.
                    int dy = (int) (lastY - ev.getY());
                    lastY = ev.getY();
                    scrollTo(0, Math.max(0, Math.min(maxScrollY(), getScrollY() + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pixels per second, capped at the system maximum; negated so that an upward flick
                // gives a positive scroll velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The fling is bounded to 0..maxScrollY with no overscroll; computeScroll then
                    // steps it on each frame.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY());
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
                dragging = false;
                // Released here; trackVelocity obtains a new tracker on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    /**
     * Called from both touch handlers, so the tracker keeps the gesture's events whichever handler
     * gets them; a down starts a fresh track.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position, clamped in case the content shrank, and
        // asks for another frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, Math.max(0, Math.min(maxScrollY(), scroller.getCurrY())));
            postInvalidateOnAnimation();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Range, extent and offset together size the scroll bar; example: content 2000, view 800
        // and scroll 600 give a thumb 40% long, 30% of the way down.
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }
}
