/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, served by no registry): display loads
 * the image at a URL (http or https; moved to the kulang.server setting like HttpUtils' requests)
 * or in a file off the main thread, and sets it on the ImageView on the main thread. An image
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

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(ImageView container, String uri) {
		HttpUtils.EXECUTOR.execute(() -> {
			Bitmap bitmap;
			try {
				if (uri.startsWith("http://") || uri.startsWith("https://")) {
					try (InputStream in = new URL(HttpUtils.serverUrl(uri)).openStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					}
				} else {
					bitmap = BitmapFactory.decodeFile(uri);
				}
			} catch (Exception e) {
				LogUtils.w("BitmapUtils: " + uri + ": " + e);
				return;
			}
			if (bitmap != null) {
				handler.post(() -> container.setImageBitmap(bitmap));
			}
		});
	}
}
