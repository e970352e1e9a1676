/*
 * Caches the title and image views of one banner row so BannerAdapter can rebind a recycled row
 * without new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class BannerViewHolder {
    public TextView title;
    public ImageView image;
    final BannerAdapter owner;

    BannerViewHolder(BannerAdapter owner) {
        this.owner = owner;
    }
}
