/*
 * View holder kept as a row's tag, letting VedioListAdapter reuse the row's title TextView.
 */
package unnamed;

import android.widget.TextView;

class ListItemHolder
{

    TextView titleView;
    final VedioListAdapter adapter;

    ListItemHolder(VedioListAdapter vediolistadapter)
    {
        adapter = vediolistadapter;
    }
}
