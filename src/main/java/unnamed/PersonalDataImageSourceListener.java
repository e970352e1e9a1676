/*
 * Starts the two ways of picking a profile picture: the in-app image chooser with request code 0,
 * or the camera with request code 1; the codes come back to onActivityResult to tell the sources
 * apart.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.kulangxiaoyu.activity.ImageChooseActivity;
import com.example.kulangxiaoyu.activity.PersonaldataActivity;

import java.io.File;

public class PersonalDataImageSourceListener implements OnImageSourceListener {
	
	final PersonaldataActivity activity;

	public PersonalDataImageSourceListener(PersonaldataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpenAlbum() {
		Intent i = new Intent(activity, ImageChooseActivity.class);
		// Tags the request with this activity's name under the classtype extra.
		i.putExtra("classtype", "PersonaldataActivity");
		activity.startActivityForResult(i, 0);
	}

	@Override
	public void onOpenCamera() {
		// 激活相机
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// With external storage mounted, the camera is told to write image.jpg in the public
			// DCIM folder; otherwise no output location is passed.
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File file = new File(path, "image.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		// 采用ForResult打开
		activity.startActivityForResult(intent, 1);
	}
}
