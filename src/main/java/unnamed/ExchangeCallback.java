/*
 * Implementers put the follow-up of a confirmed exchange in onConfirm.
 */
package unnamed;

/**
 * Told when the user confirms an exchange in ExchangeDialog (at most once per dialog).
 */
public interface ExchangeCallback {
	void onConfirm();
}
