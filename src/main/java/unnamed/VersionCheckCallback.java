/*
 * Checks the server's reply for a new device version and asks the fragment to show the update
 * dialog if the reported version differs from the current one. A failed request shows a localized
 * toast; a reply without "ret":"0" or without details is ignored.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.UpdatedeviceBean;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

public class VersionCheckCallback extends RequestCallBack<String> {
   final SportFragment fragment;
   private final String currentVersion;

   public VersionCheckCallback(SportFragment fragment, String currentVersion) {
      this.fragment = fragment;
      this.currentVersion = currentVersion;
   }

   public void onFailure(HttpException error, String message) {
      Toast.makeText(SportFragment.getActivityContext(this.fragment).getApplicationContext(), LocaleStrings.getString(SportFragment.getActivityContext(this.fragment).getApplicationContext(), R.string.version_check_failed), Toast.LENGTH_SHORT).show();
   }

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      LogUtils.w("=================" + result);
      // The fragment's Gson may not exist yet, so one is created and stored before parsing.
      if(SportFragment.getGson(this.fragment) == null) {
         SportFragment.setGson(this.fragment, new Gson());
      }

      if(result.contains("\"ret\":\"0\"")) {
         UpdatedeviceBean bean = SportFragment.getGson(this.fragment).fromJson(result, UpdatedeviceBean.class);
         if(bean.errDesc != null) {
            String version = bean.errDesc.Version;
            LogUtils.i(bean.errDesc.Path);
            String path = bean.errDesc.Path;
            // The file name is the last path segment, so a path ending in /fw/v2.bin gives v2.bin.
            // Split drops a trailing slash, so the segment before it is used instead.
            String[] parts = path.split("/");
            String fileName = parts[-1 + parts.length];
            // Any difference counts, ignoring case, so an older version from the server also
            // brings up the dialog.
            if(!this.currentVersion.equalsIgnoreCase(version)) {
               LogUtils.w(this.currentVersion + "==========固件版本============" + version);
               SportFragment.showUpdateDialogFor(this.fragment, path, fileName, version);
            }
         }
      }

   }
}
