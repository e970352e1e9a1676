/*
 * Page-side hook; each implementation decides what ending a refresh means on screen.
 */
package unnamed;

/**
 * The community page as its post list sees it: told when a load has come back.
 */
public interface QuanziView {
	void stopRefreshing();
}
