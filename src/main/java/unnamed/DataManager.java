/*
 * Callers switch tracking on with startTracking, pass each received packet to handlePacket, and
 * end with stopTracking.
 */
package unnamed;

/**
 * Takes the racket's per-stroke records (command 0x05) and the end of their transfer (0x22 00)
 * while tracking runs; MainActivity starts it on page 6 and stops it when a send fails.
 */
public interface DataManager {
	void startTracking();

	void stopTracking();

	void handlePacket(byte[] data);

	void onAcknowledged();
}
