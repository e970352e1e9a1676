package unnamed;

import android.widget.AbsListView;

import com.example.kulangxiaoyu.vedio.VedioActivity;

/**
 * Loads the next page when scrolling stops with the last item visible.
 */
public class EndlessScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final VedioActivity activity;
    boolean atEnd;

    public EndlessScrollListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
        atEnd = false;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The last item is visible when first visible plus visible count equals the total; k > 0
        // skips an empty list. Scrolling away from the end clears the flag again.
        atEnd = false;
        if(i + j == k && k > 0)
        {
            atEnd = true;
        }
        if(i + j == k && k > 0)
        {
            atEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // load the next page once scrolling stops at the end of the list
        if(atEnd && i == 0)
        {
            VedioActivity vedioactivity = activity;
            VedioActivity.setPageIndex(vedioactivity, VedioActivity.getPageIndex(vedioactivity) + 1);
            activity.loadVedios();
            // Cleared so that one stop loads at most one page.
            atEnd = false;
        }
    }
}
