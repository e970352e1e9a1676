/*
 * Mutable static folder paths and characteristic codes, read directly by the screens and the
 * Bluetooth code. Every folder path ends in '/', so a file name is simply appended to it.
 */
package unnamed;

import android.os.Environment;

/**
 * Where the app keeps its files, and the Bluetooth UUIDs of the connected racket.
 *
 * The folders start under the external storage's sportband/ folder; MainActivity moves appDir and
 * the folders it names to the user's own folder once it knows the user. A day's summary is kept in
 * mainDir as "&lt;date&gt;main.zalriro", its strokes in detailDir as "&lt;date&gt;.zalriro".
 *
 * The UUIDs are the part that a characteristic's full UUID contains, as MainActivity sets them for
 * the racket connected (ffe0/ffe4/ffe5/ffe9 for the first generation, 1000/3000/0003/2000 for the
 * second); they start with the first generation's.
 */
public class AppPaths {
	/**
	 * The external storage path is read once, when the class loads, and gets a trailing slash so
	 * that the folders below can be concatenated onto it.
	 */
	public static String rootDir = Environment.getExternalStorageDirectory().getPath() + "/";
	/**
	 * Each path below is built from appDir once, at class load. Reassigning appDir alone leaves
	 * them under the old folder, so each one has to be set again.
	 */
	public static String appDir = rootDir + "sportband/";

	public static String imageFile = appDir + "MyImg.jpg";
	public static String updateDir = appDir + "update/";
	public static String dataDir = appDir + "data/";
	public static String mainDataDir = appDir + "maindata/";
	public static String mainDataListDir = appDir + "maindatalist/";
	public static String newsDataListDir = appDir + "newsdatalist/";
	public static String trailListDir = appDir + "traillist/";

	/** The days' summaries. */
	public static String mainDir = appDir + "main/";

	/** The days' strokes. */
	public static String detailDir = appDir + "detail/";

	public static String totalDir = appDir + "total/";
	public static String lineDataDir = appDir + "linedata/";
	public static String imageDir = appDir + "image/";
	public static String cacheDir = appDir + "cache/";
	public static String downloadDir = appDir + "download/";
	public static String screenshotFile = appDir + "screenshot.jpg";

	/** The user's own avatar. */
	public static String avatarPath = appDir + "avatar.jpg";

	/**
	 * Four-hex-digit codes that BleConnection.fullUuid turns into full UUIDs. notifyCharUuid and
	 * dataCharUuid start as the same characteristic.
	 */
	public static String serviceUuid = "ffe0";
	public static String notifyCharUuid = "ffe4";
	public static String dataCharUuid = "ffe4";
	public static String writeServiceUuid = "ffe5";
	public static String writeCharUuid = "ffe9";
}
