/*
 * Lets PostActivity's image source choice start either the album or the camera for a result;
 * PostActivity tells the two apart by request code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.kulangxiaoyu.activity.ImageChooseActivity;
import com.example.kulangxiaoyu.activity.PostActivity;

import java.io.File;

/**
 * The picture sources of the post editor: the album (ImageChooseActivity, as many pictures as
 * there are free places, request 0) or the camera (its photo goes to DCIM/image<count>.jpg, request
 * 1, as PostActivity reads it back).
 */
public class ImageChooserListener implements OnImageSourceListener {

	final PostActivity activity;

	public ImageChooserListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpenAlbum() {
		Intent intent = new Intent(activity, ImageChooseActivity.class);
		intent.putExtra("classtype", "PostActivity");
		// The album is told how many more pictures the post can take, so it can limit the
		// selection.
		intent.putExtra("can_add_image_size", PostActivity.getRemainingCount(activity));
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onOpenCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no mounted external storage, no EXTRA_OUTPUT is set and the camera starts without a
		// target file.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			// For example, with getImageCount at 2 the photo goes to image2.jpg.
			File file = new File(path, "image" + PostActivity.getImageCount(activity) + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		activity.startActivityForResult(intent, 1);
	}
}
