package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.zalriro.cq.beans.GetSportMainBean;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * Shows the day's main record, caches it to a file, and shows a toast when errDesc is missing.
 */
public class SportMainCallback extends RequestCallBack<String> {
   final SportFragment fragment;
   /** The date asked for: the callback is made when the request is sent. */
   private final String date;

   public SportMainCallback(SportFragment fragment) {
      this.fragment = fragment;
      this.date = fragment.selectedDate;
   }

   /**
    * Network failures are ignored without any message.
    */
   public void onFailure(HttpException error, String message) {}

   public void onSuccess(ResponseInfo<String> info) {
      LogUtils.i(AppSession.decode(info.result));
      // The body is decoded before parsing, the same way as in the log line above.
      GetSportMainBean bean = SportFragment.getGson(this.fragment).fromJson(AppSession.decode(info.result), GetSportMainBean.class);
      if(bean.errDesc != null) {
         // The record is shown only while its date is still the one picked; it is saved under
         // its own date either way.
         if(date.equals(this.fragment.selectedDate)) {
            SportFragment.showRecordFor(this.fragment, bean.errDesc);
         }
         SportMainBean mainBean = new SportMainBean();
         mainBean.date = date;
         mainBean.data = bean.errDesc;
         String json = SportFragment.getGson(this.fragment).toJson(mainBean);
         // The file name is the date followed directly by "main.zalriro", with no separator.
         String path = AppPaths.mainDir + date + "main.zalriro";
         AppSession.writeToFile(json, path);
      } else {
         Toast.makeText(SportFragment.getApp(this.fragment), LocaleStrings.getString(SportFragment.getActivityContext(this.fragment), R.string.day_no_record), Toast.LENGTH_SHORT).show();
      }

   }
}
