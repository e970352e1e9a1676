package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture steps of the avatar: copying the picked file, and the system crop screen.
 */
public class ImageCropUtil {

	/** Copies source to target; returns target, or null when the copy failed. */
	public static File copyFile(File source, File target) {
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return target;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Opens the crop screen on the image at uri for a square crop. Its result (with requestCode)
	 * holds the cropped picture as a 150x150 bitmap in the "data" extra.
	 */
	public static void cropImage(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
