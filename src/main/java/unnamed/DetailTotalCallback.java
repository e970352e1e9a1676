/*
 * Handles the server's one-day detail answer for the motion check. On success it parses the JSON,
 * reads the day from the errDesc object, writes it to the detail folder under the day's date,
 * stores it in the activity, loads the bar chart and scrolls the chart's view. Any other answer
 * only shows the no-data toast.
 */
package unnamed;

import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.CheckMotionActivity;
import com.example.kulangxiaoyu.beans.DetailDataBean;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * The server's strokes of one day, for the motion check when neither a file nor the racket has
 * them: they are kept in the day's detail file and shown in the chart.
 */
public class DetailTotalCallback extends RequestCallBack<String> {
   final CheckMotionActivity activity;
   private final String date;

   public DetailTotalCallback(CheckMotionActivity activity, String date) {
      this.activity = activity;
      this.date = date;
   }

   public void onFailure(HttpException error, String message) {
      Toast.makeText(this.activity, LocaleStrings.getLocalizedString(this.activity, R.string.tip_nodata), Toast.LENGTH_SHORT).show();
   }

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      // Only a response whose raw text has a ret of "0" carries the day.
      if (result.contains("\"ret\":\"0\"")) {
         // The text check above only gates the answer; the full parse that follows throws on text
         // that is not a JSON object.
         JsonObject body = new com.google.gson.JsonParser().parse(result).getAsJsonObject();
         DetailDataBean bean = CheckMotionActivity.getGson(this.activity).fromJson(body.get("errDesc"), DetailDataBean.class);
         // The day is saved before it is shown, so a later open of the same day can read the file;
         // its name is the constructor's date plus a fixed suffix.
         CookieHolder.writeText(CheckMotionActivity.getGson(this.activity).toJson(bean), AppPaths.detailDir + this.date + ".zalriro");
         CheckMotionActivity.setDetailData(this.activity, bean);
         CheckMotionActivity.getBarChart(this.activity).setData(bean.Data);
         this.activity.onScrolled(10);
         // The horizontal offset is a thirtieth of the screen width, for example 36 px on a 1080
         // px screen.
         CheckMotionActivity.getScrollView(this.activity).scrollTo(CheckMotionActivity.getScreenWidth(this.activity) / 30, 0);
      } else {
         Toast.makeText(this.activity, LocaleStrings.getLocalizedString(this.activity, R.string.tip_nodata), Toast.LENGTH_SHORT).show();
      }
   }
}
