/*
 * Callback for taps on StaggeredGridView items, giving the grid, the tapped view, its position and
 * its id.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.views.StaggeredGridView;

/**
 * A tap on an item of a StaggeredGridView.
 */
public interface ItemClickListener {
	void onItemClick(StaggeredGridView view, View itemView, int position, long id);
}
