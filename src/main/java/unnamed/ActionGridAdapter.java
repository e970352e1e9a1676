/*
 * Supplies a grid of six fixed cells, each pairing a drawable from iconResIds with the label at
 * the same index in labels. getCount takes its size from the icon array, so both arrays must stay
 * the same length and in the same order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionGridAdapter extends BaseAdapter {
    Context context;

    int[] iconResIds = {R.drawable.me_pk, R.drawable.singles, R.drawable.stand,
                        R.drawable.near, R.drawable.frame_kill, R.drawable.serve};

    String[] labels = {"挑球", "搓球", "平抽", "高远", "扣杀", "发球"};

    public ActionGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused. The position indexes
        // both arrays directly, so it must lie between 0 and 5.
        View root = View.inflate(context, R.layout.item_grid_sport_action, null);
        ImageView icon = (ImageView) root.findViewById(R.id.icon);
        icon.setBackgroundResource(iconResIds[position]);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView textTextView = (TextView) root.findViewById(R.id.prompt_text);
        textTextView.setText(labels[position]);
        return root;
    }
}
