/*
 * View holder stored as a grid cell's tag, letting VedioGridAdapter reuse the thumbnail and title
 * views without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder
{

    ImageView thumbnail;
    TextView title;
    final VedioGridAdapter adapter;

    GridItemHolder(VedioGridAdapter vediogridadapter)
    {
        adapter = vediogridadapter;
    }
}
