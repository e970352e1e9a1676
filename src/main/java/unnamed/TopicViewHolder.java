/*
 * Holds the views of one post cell, found once when TopicAdapter inflates the cell and reused when
 * the grid recycles it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.views.CircleImageView;

class TopicViewHolder {
    ImageView contentImage;
    final TopicAdapter adapter;

    TopicViewHolder(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    CircleImageView avatar;
    TextView contentText;
    TextView nameView;
    TextView timeView;
    TextView positionView;
}
