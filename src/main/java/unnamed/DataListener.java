/*
 * A single-method callback through which byte packets are handed on for writing.
 */
package unnamed;

/**
 * Takes bytes to write to the racket; UpdateDeviceActivity sends them over its connection.
 */
public interface DataListener {
	void onDataReceived(byte[] data);
}
