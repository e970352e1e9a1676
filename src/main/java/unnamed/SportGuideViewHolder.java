/*
 * Caches one sport guide row's icon, title and description views for reuse by SportGuideAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SportGuideViewHolder {
    ImageView icon ;
    TextView titleView ;
    TextView descView;
    final SportGuideAdapter adapter;

    SportGuideViewHolder(SportGuideAdapter adapter) {
        this.adapter = adapter;
    }
}
