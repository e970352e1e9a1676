/*
 * Reports the outcome of an upload with a short localized toast. On success it also records a
 * "SubmitCount" analytics event; the response body is never read.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

public class SubmitCallback extends RequestCallBack<String> {
   final SportFragment fragment;

   public SubmitCallback(SportFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Any error reported by the HTTP layer lands here, and no retry is made.
    */
   public void onFailure(HttpException error, String message) {
      Toast.makeText(SportFragment.getApp(this.fragment), LocaleStrings.getString(SportFragment.getActivityContext(this.fragment), R.string.upload_failed), Toast.LENGTH_SHORT).show();
   }

   public void onSuccess(ResponseInfo<String> info) {
      Toast.makeText(SportFragment.getApp(this.fragment), LocaleStrings.getString(SportFragment.getActivityContext(this.fragment), R.string.upload_done), Toast.LENGTH_SHORT).show();
      MobclickAgent.onEvent(SportFragment.getActivityContext(this.fragment), "SubmitCount");
   }
}
