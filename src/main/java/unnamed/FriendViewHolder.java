/*
 * Holds the row views that FriendListAdapter looks up once per inflated row, so recycled rows skip
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.views.CircleImageView;

class FriendViewHolder{
    CircleImageView avatar ;
    ImageView genderView ;
    TextView nameView ;
    TextView signatureView ;
    final FriendListAdapter adapter;

    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
