/*
 * Holds the logged-in session as static fields shared across the app, plus static helpers for
 * racket packets, file text and server bodies. isValidPacket checks the header and then
 * verifyChecksum. Packet fields are read with bytesToInt or combineFourBytes and written with
 * toBytes. readText and writeText move text to and from files, and both only print I/O errors.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import org.apache.http.client.CookieStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The login session (the server's cookies, the token that the login answer carries, the user
 * id from the uid cookie, which names the user's folder) and the small helpers around it: files,
 * server bodies and the racket's packets.
 *
 * A racket packet starts with 0x5F 0x60 and a command byte; its last byte is the checksum, the
 * low eight bits of the sum of all the bytes before it. Two-byte and four-byte values are sent
 * high byte first.
 */
public class CookieHolder {

	public static CookieStore cookieStore;
	public static String token;
	/**
	 * Starts empty rather than null.
	 */
	public static String userId = "";

	/** The low eight bits of the sum of all bytes of data. */
	public static byte checksum(byte[] data) {
		// Signed bytes are summed, and the cast back to byte keeps only the low eight bits, which
		// equal the unsigned sum mod 256: 0x5F 0x60 0x05 sums to 196, which is 0xC4.
		int sum = 0;
		for (byte b : data) {
			sum += b;
		}
		return (byte) sum;
	}

	/** True when the last byte is the checksum of the bytes before it. */
	public static boolean verifyChecksum(byte[] data) {
		int sum = 0;
		// Stops before the last byte, the checksum itself; an empty array throws at data[-1].
		for (int i = 0; i < data.length - 1; i++) {
			sum += data[i];
		}
		return (byte) sum == data[data.length - 1];
	}

	/** A packet from the racket: the 0x5F 0x60 header and a correct checksum. */
	public static boolean isValidPacket(byte[] data) {
		// The header bytes are compared first, so a foreign packet fails before the sum is taken;
		// an array shorter than two bytes throws.
		return data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && verifyChecksum(data);
	}

	/** The unsigned value of two bytes, high byte first: 0x01 0x2C gives 300. */
	public static int bytesToInt(byte high, byte low) {
		return ((high & 0xFF) << 8) | (low & 0xFF);
	}

	public static int combineBytes(byte high, byte low) {
		return bytesToInt(high, low);
	}

	public static int toInt(byte high, byte low) {
		return bytesToInt(high, low);
	}

	/** The unsigned value of four bytes, highest byte first. */
	public static long combineFourBytes(byte b0, byte b1, byte b2, byte b3) {
		// b0 is widened to long before the shift, so 0x80 in the top byte gives 2147483648, not a
		// negative int.
		return ((long) (b0 & 0xFF) << 24) | ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
	}

	/** The low 32 bits of value as four bytes, highest first (the reverse of combineFourBytes). */
	public static byte[] toBytes(long value) {
		// Higher bits are dropped: 300 gives 00 00 01 2C.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/** Logs a packet from the racket as hex. */
	public static void handleBytes(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// For a byte, %02X prints its unsigned value, so -1 shows as FF.
			hex.append(String.format("%02X ", b));
		}
		Log.d("CookieHolder", hex.toString().trim());
	}

	/**
	 * The JSON text of a server body. The server sends stored JSON documents as string values;
	 * callers strip the quotes around them, and this undoes the escaping of their inner quotes.
	 * A body without escaped quotes comes back unchanged.
	 */
	public static String extractPayload(String body) {
		return body.replace("\\\"", "\"");
	}

	/** The file's text (UTF-8), or null when it cannot be read. */
	public static String readText(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFile(String path) {
		return readText(path);
	}

	/** Writes text (UTF-8) to path, making its folders first. */
	public static void writeText(String text, String path) {
		File file = new File(path);
		// The path must name a folder, since getParentFile of a bare file name is null.
		file.getParentFile().mkdirs();
		// A write error is only printed, and the caller is not told.
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(String text, String path) {
		writeText(text, path);
	}

	/** Draws the view into a new bitmap of its size. */
	public static Bitmap captureView(View view) {
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
