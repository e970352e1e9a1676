/*
 * Takes the cropped bitmap from the activity's crop view, scales it, and hands the result back on
 * the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.example.kulangxiaoyu.activity.CropImageActivity;

/**
 * Cuts the crop box out of the picture off the main thread, then answers the caller as the system
 * crop screen does: RESULT_OK with the picture, 150 pixels wide, in the "data" extra.
 */
public class ImageCropTask implements Runnable {
	final CropImageActivity activity;

	public ImageCropTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap cropped = CropImageActivity.getCropView(activity).getCropImage();
		// The height keeps the aspect ratio with integer division: a 600x400 crop becomes 150x100.
		final Bitmap scaled = Bitmap.createScaledBitmap(cropped, 150, 150 * cropped.getHeight() / cropped.getWidth(), true);
		// setResult and finish act on the activity, so they are posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("data", scaled);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
	}
}
