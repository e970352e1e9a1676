/*
 * Keeps the views of one settings row, found once when SettingsAdapter inflates the row and reused
 * while the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingsViewHolder {
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    View background;
    public ImageView switchView;
    final SettingsAdapter settings;

    SettingsViewHolder(SettingsAdapter settings) {
        this.settings = settings;
    }
}
