/*
 * Static no-op; calling reset at any time has no effect.
 */
package unnamed;

/**
 * The state of a share in progress, which MainActivity resets once the share dialog is shown.
 * Nothing in the sources keeps or reads such state (the share itself is ShareSDK's OnekeyShare),
 * so reset has nothing to clear.
 */
public class ShareTracker {

	public static void reset() {
	}
}
