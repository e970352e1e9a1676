/*
 * Callback for the addSportDetailTotal upload that only logs: a warning with the message on
 * failure, the raw answer on success.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.CheckMotionActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * The upload of a day's strokes from the motion check; the file is kept either way, so the
 * outcome is only logged.
 */
public class UploadTotalCallback extends RequestCallBack<String> {
   final CheckMotionActivity activity;

   public UploadTotalCallback(CheckMotionActivity activity) {
      this.activity = activity;
   }

   public void onFailure(HttpException error, String message) {
      // Nothing is retried and nothing is shown to the user.
      LogUtils.w("addSportDetailTotal failed: " + message);
   }

   public void onSuccess(ResponseInfo<String> info) {
      LogUtils.i("addSportDetailTotal: " + info.result);
   }
}
