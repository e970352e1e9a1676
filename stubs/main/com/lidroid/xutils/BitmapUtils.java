/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, served by no registry): display loads
 * the image at a URL (http or https; moved to the kulang.server setting like HttpUtils' requests)
 * or in a file off the main thread, and decodes it and sets it on the ImageView on the main thread. An image
 * that can't be had leaves the view as it was.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	/**
	 * This stub keeps no memory or disk cache, unlike xUtils' BitmapUtils, so each call reads the
	 * image anew.
	 */
	public void display(ImageView container, String uri) {
		HttpUtils.EXECUTOR.execute(() -> {
			byte[] bytes;
			try (InputStream in = uri.startsWith("http://") || uri.startsWith("https://")
					? new URL(HttpUtils.serverUrl(uri)).openStream() : new FileInputStream(uri)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				bytes = out.toByteArray();
			} catch (Exception e) {
				LogUtils.w("BitmapUtils: " + uri + ": " + e);
				return;
			}
			// decoded where it is shown, on the main thread
			handler.post(() -> {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bitmap != null) {
					container.setImageBitmap(bitmap);
				}
			});
		});
	}
}
