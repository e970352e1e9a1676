/*
 * Unit tests of AppSession's static helpers: the packet checksum and header checks, big-endian
 * number packing, and undoing escaped quotes in server replies.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppSessionTest {

	/** The battery answer 5F 60 28 with 85 % in bytes 3 and 4; 0x5F+0x60+0x28+0x55 = 0x13C. */
	private static byte[] batteryPacket() {
		return new byte[] { 0x5F, 0x60, 0x28, 0x00, 0x55, 0x3C };
	}

	@Test
	public void acceptsAPacketWithItsChecksumAndReadsItsValue() {
		byte[] packet = batteryPacket();
		assertTrue(AppSession.isValidPacket(packet));
		assertEquals(85, AppSession.bytesToInt(packet[3], packet[4]));
		// High byte first: 0x01 * 256 + 0x2C = 300.
		assertEquals(300, AppSession.bytesToInt((byte) 0x01, (byte) 0x2C));
	}

	@Test
	public void rejectsAWrongChecksumOrHeader() {
		byte[] badSum = batteryPacket();
		// One more than the right checksum.
		badSum[5] = 0x3D;
		assertFalse(AppSession.isValidPacket(badSum));

		byte[] badHeader = batteryPacket();
		badHeader[1] = 0x61;
		// Raising byte 1 by one raises the sum to 0x13D, so 0x3D keeps the checksum right and only
		// the header can fail.
		badHeader[5] = 0x3D;
		assertFalse(AppSession.isValidPacket(badHeader));
	}

	@Test
	public void fourByteValuesGoHighByteFirstBothWays() {
		byte[] bytes = AppSession.toBytes(0x5F3A1B2CL);
		assertArrayEquals(new byte[] { 0x5F, 0x3A, 0x1B, 0x2C }, bytes);
		assertEquals(0x5F3A1B2CL, AppSession.combineFourBytes(bytes[0], bytes[1], bytes[2], bytes[3]));
	}

	@Test
	public void decodeUndoesEscapedQuotesOfEmbeddedDocuments() {
		// Only the backslashed quotes inside errDesc change.
		assertEquals("{\"ret\":\"0\",\"errDesc\":{\"a\":\"1\"}}",
				AppSession.decode("{\"ret\":\"0\",\"errDesc\":{\\\"a\\\":\\\"1\\\"}}"));
		assertEquals("{\"ret\":\"0\"}", AppSession.decodeResponse("{\"ret\":\"0\"}"));
	}
}
