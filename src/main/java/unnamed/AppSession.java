/*
 * Static aliases: each method passes its argument straight to the CookieHolder method it wraps, so
 * decode and decodeResponse give the same result. Any change in behaviour belongs in CookieHolder.
 */
package unnamed;

/**
 * The session helpers under the names that the sport and friend screens use; the cookie store,
 * the packet checks and conversions are CookieHolder's.
 */
public class AppSession extends CookieHolder {

	public static String decode(String body) {
		return extractPayload(body);
	}

	public static String decodeResponse(String body) {
		return extractPayload(body);
	}

	public static void handlePacket(byte[] data) {
		handleBytes(data);
	}

	public static void writeToFile(String text, String path) {
		writeFile(text, path);
	}
}
