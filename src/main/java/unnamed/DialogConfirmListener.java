/*
 * Acts on the settings dialog's confirm button according to the type fixed at construction; types
 * other than 4 and 5 do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.SettingActivity;

import java.io.File;

/**
 * The settings dialog's confirm button, by the dialog's type: 4 deletes the files cached under
 * AppPaths.cacheDir and closes the dialog; 5 sends the racket the reset command (0x01), the
 * dialog waiting for its reply.
 */
public class DialogConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final int type;

	public DialogConfirmListener(SettingActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
		case 4:
			// Only the folder's contents are deleted; the cache folder itself stays for later
			// writes.
			deleteContents(new File(AppPaths.cacheDir));
			SettingActivity.getPopupWindow(activity).dismiss();
			Toast.makeText(activity, R.string.setting_cache_cleared, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			SettingActivity.sendCommandTo(activity, (byte) 0x01);
			break;
		default:
			break;
		}
	}

	private static void deleteContents(File dir) {
		// listFiles gives null when dir is missing or is not a folder, which ends that branch of
		// the walk quietly.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A folder is emptied first because File.delete removes only empty folders; a
				// failed delete is ignored.
				deleteContents(file);
			}
			file.delete();
		}
	}
}
