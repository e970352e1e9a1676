/*
 * One action, run by ConfirmDialog, that takes no arguments and gives no result.
 */
package unnamed;

/**
 * What ConfirmDialog calls when its confirm button is pressed.
 */
public interface Callback {
	void onConfirm();
}
