/*
 * buildFrame builds a firmware frame whole, and sendFrame cuts it into writes of up to 20 bytes.
 * The caller drives the YMODEM exchange and picks each frame index from the racket's replies. The
 * other helpers are independent tools for packets and logs.
 */
package unnamed;

/**
 * Bytes for the racket: numbers in packets, and the firmware update's YMODEM frames.
 *
 * The update runs YMODEM with CRC (the racket answers 'C' 0x43, ACK 0x06, NAK 0x15): frame 0
 * carries the file's name and length, frames 1 and up carry the firmware 128 bytes each. A frame
 * is SOH (0x01), the frame number, its complement, 128 data bytes (the last frame padded with
 * 0x1A) and the CRC-16 (XMODEM) of the data, high byte first: 133 bytes, written to the racket in
 * pieces of at most 20 bytes.
 */
public class ByteUtils {
	private static final int BLOCK = 128;
	private static final int PIECE = 20;
	private static final byte SOH = 0x01;
	private static final byte PAD = 0x1A;

	/** The low 16 bits of value as two bytes, high byte first: 300 gives 0x01 0x2C. */
	public static byte[] toBytes(int value) {
		// Higher bits are dropped: 70000 gives 0x11 0x70.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/** The byte as 0 to 255. */
	public static int toUnsigned(byte b) {
		return b & 0xFF;
	}

	/** Each byte as "-" and two upper-case hex digits: 0x06 0x43 gives "-06-43". */
	public static String toHexString(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			// Masked so that negative bytes print as two digits, e.g. -1 gives "-FF".
			text.append(String.format("-%02X", b & 0xFF));
		}
		return text.toString();
	}

	/**
	 * Frame index of the firmware romData: frame 0 holds the file name (name), a zero byte and the
	 * length in decimal; frame n holds the bytes from (n - 1) * 128.
	 */
	public static byte[] buildFrame(byte[] romData, String name, int index) {
		byte[] block = new byte[BLOCK];
		if (index == 0) {
			// Encoded in the default charset and cut at 128 bytes if longer; the rest of the block
			// stays zero. E.g. "a.bin" with 300 bytes gives "a.bin", a zero byte, then "300".
			byte[] header = (name + "\0" + romData.length).getBytes();
			System.arraycopy(header, 0, block, 0, Math.min(header.length, BLOCK));
		} else {
			// E.g. with 300 bytes, frame 3 starts at 256, copies 44 bytes and pads 84 with 0x1A.
			// The data needs ceil(length / 128) frames; a larger index gives a negative length,
			// and arraycopy then throws.
			int start = (index - 1) * BLOCK;
			int length = Math.min(BLOCK, romData.length - start);
			System.arraycopy(romData, start, block, 0, length);
			for (int i = length; i < BLOCK; i++) {
				block[i] = PAD;
			}
		}
		byte[] frame = new byte[BLOCK + 5];
		frame[0] = SOH;
		// Only the low 8 bits are kept, so frame 256 is numbered 0x00 again. The complement of 3
		// is 0xFC.
		frame[1] = (byte) index;
		frame[2] = (byte) ~index;
		System.arraycopy(block, 0, frame, 3, BLOCK);
		// The CRC covers only the 128 data bytes, not the three header bytes.
		int crc = crc16(block);
		frame[BLOCK + 3] = (byte) (crc >> 8);
		frame[BLOCK + 4] = (byte) crc;
		return frame;
	}

	/** Writes frame to the racket through listener, in pieces of at most 20 bytes. */
	public static void sendFrame(byte[] frame, DataListener listener) {
		// A 133-byte frame goes out as six pieces of 20 and one of 13, in order.
		for (int start = 0; start < frame.length; start += PIECE) {
			byte[] piece = new byte[Math.min(PIECE, frame.length - start)];
			System.arraycopy(frame, start, piece, 0, piece.length);
			// The listener gets the pieces in order and must write them to the racket in that same
			// order.
			listener.onDataReceived(piece);
		}
	}

	/** CRC-16/XMODEM: polynomial 0x1021, starting at 0. */
	static int crc16(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				// Shifts out one bit at a time and applies the polynomial when the top bit was
				// set. The final mask drops anything shifted above 16 bits.
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
