/*
 * Dialog button that starts an update. It holds the download path, file name and version captured
 * when the dialog was built, closes the dialog, then asks the fragment to start the update with
 * those values.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class UpdateDownloadListener implements DialogInterface.OnClickListener {
   final SportFragment fragment;
   private final String filePath;
   private final String fileName;
   private final String version;

   public UpdateDownloadListener(SportFragment fragment, String filePath, String fileName, String version) {
      this.fragment = fragment;
      this.filePath = filePath;
      this.fileName = fileName;
      this.version = version;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      SportFragment.startUpdateFor(this.fragment, this.filePath, this.fileName, this.version);
   }
}
