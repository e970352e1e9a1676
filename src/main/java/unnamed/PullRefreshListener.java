/*
 * Two callbacks a refreshing list sends to its screen; the screen does the actual loading.
 */
package unnamed;

/**
 * What RefreshListView tells its screen: the list was pulled down (onRefresh), or its last row
 * came into sight (onLoadMore).
 */
public interface PullRefreshListener {
	void onRefresh();

	void onLoadMore();
}
