/*
 * Has one method with no argument, so nothing tells the callback which dialog confirmed.
 */
package unnamed;

/**
 * Hears the confirm button of a MessageDialog.
 */
public interface MessageCallback {
	public abstract void onConfirm();
}
