/*
 * Unit tests of ByteUtils: two-byte numbers and hex text for device packets, and firmware sent as
 * YMODEM blocks that are cut into 20-byte pieces.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ByteUtilsTest {

	@Test
	public void numbersAndHexForPackets() {
		assertArrayEquals(new byte[] { 0x01, 0x2C }, ByteUtils.toBytes(300));
		// Only the low 16 bits fit in a packet's two bytes.
		assertArrayEquals(new byte[] { 0x00, 0x05 }, ByteUtils.toBytes(0x10005));
		assertEquals(240, ByteUtils.toUnsigned((byte) 0xF0));
		// Each byte is written as a dash and two hex digits.
		assertEquals("-06-43", ByteUtils.toHexString(new byte[] { 0x06, 0x43 }));
		assertEquals("-15", ByteUtils.toHexString(new byte[] { 0x15 }));
	}

	@Test
	public void firmwareFramesAreYmodemBlocks() {
		byte[] rom = new byte[130];
		for (int i = 0; i < rom.length; i++) {
			rom[i] = (byte) i;
		}
		byte[] header = ByteUtils.buildFrame(rom, "fw.bin", 0);
		// 3 header bytes, 128 data bytes and 2 CRC bytes make 133.
		assertEquals(133, header.length);
		// The start byte, then the block number, then 0xFF minus the block number; block 0 is the
		// header block.
		assertArrayEquals(new byte[] { 0x01, 0x00, (byte) 0xFF }, slice(header, 0, 3));
		// Name, NUL, size in decimal, NUL: 7 + 4 = 11 bytes, from offset 3 up to 14.
		assertEquals("fw.bin\0" + "130\0", new String(slice(header, 3, 14)));

		byte[] first = ByteUtils.buildFrame(rom, "fw.bin", 1);
		assertArrayEquals(new byte[] { 0x01, 0x01, (byte) 0xFE }, slice(first, 0, 3));
		assertArrayEquals(slice(rom, 0, 128), slice(first, 3, 131));

		// The last block holds the two bytes left and is padded with 0x1A.
		byte[] last = ByteUtils.buildFrame(rom, "fw.bin", 2);
		assertEquals((byte) 128, last[3]);
		assertEquals((byte) 129, last[4]);
		assertEquals(0x1A, last[5]);
		assertEquals(0x1A, last[130]);
		// The CRC covers only the 128 data bytes and is sent high byte first.
		int crc = ByteUtils.crc16(slice(last, 3, 131));
		assertEquals((byte) (crc >> 8), last[131]);
		assertEquals((byte) crc, last[132]);

		// The standard check value of CRC-16/XMODEM.
		assertEquals(0x31C3, ByteUtils.crc16("123456789".getBytes()));
	}

	@Test
	public void framesGoOutInPiecesOfTwentyBytes() {
		byte[] frame = ByteUtils.buildFrame(new byte[300], "fw.bin", 1);
		List<byte[]> pieces = new ArrayList<byte[]>();
		ByteUtils.sendFrame(frame, pieces::add);
		// 133 bytes make six pieces of 20 and one of 13.
		assertEquals(7, pieces.size());
		assertEquals(20, pieces.get(0).length);
		assertEquals(13, pieces.get(6).length);
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (byte[] piece : pieces) {
			joined.write(piece, 0, piece.length);
		}
		assertArrayEquals(frame, joined.toByteArray());
	}

	private static byte[] slice(byte[] data, int from, int to) {
		// Copies from the index from up to, but not including, the index to.
		byte[] part = new byte[to - from];
		System.arraycopy(data, from, part, 0, part.length);
		return part;
	}
}
