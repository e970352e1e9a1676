/*
 * Two static helpers for the avatar flow: a stream copy of a picked file, and the start of
 * CropImageActivity for a result.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.example.kulangxiaoyu.activity.CropImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture steps of the avatar: copying the picked file, and the crop screen.
 */
public class ImageCropUtil {

	/** Copies source to target; returns target, or null when the copy failed. */
	public static File copyFile(File source, File target) {
		// try-with-resources closes both streams even when the copy fails; a missing source or an
		// unwritable target also ends in null.
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8192-byte chunks until read reports no more bytes.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return target;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Opens the app's crop screen (CropImageActivity) on the picture file at uri. Its result (with
	 * requestCode) holds the cropped picture, 150 pixels wide, in the "data" extra.
	 */
	public static void cropImage(Activity activity, Uri uri, int requestCode) {
		// Only the path part of uri is passed on.
		CropImageActivity.startForResult(activity, uri.getPath(), requestCode);
	}
}
