/*
 * Implemented by the sport page and called by MainActivity as events arrive. The frame methods get
 * the frame's bytes; the others only signal.
 */
package unnamed;

/**
 * The sport page as MainActivity's data listener: the racket's frames, connection state and the
 * device drawer.
 */
public interface BluetoothCallback {
	/** Replies to the rename (0xA2), settings (0xA1) and command (0xA5) frames. */
	void onAckFrame(byte[] data);

	/**
	 * True when the racket link comes up, false when it is lost.
	 */
	void onConnectionChanged(boolean connected);

	/** A day's record frame (0x07). */
	void onRecordFrame(byte[] data);

	/** A day's summary frame (0x08). */
	void onSummaryFrame(byte[] data);

	/** The end of a sync (0x20 00). */
	void onSyncComplete();

	/** The battery level (0x28) is in MyApplication.battery. */
	void updateBattery();

	void toggleDrawer();

	/** The firmware version the racket reported (0x30). */
	void requestVersionCheck(String version);
}
