/*
 * Saves each stroke record from a line data reply to its own file. Replies without "ret":"0" are
 * ignored, and failures are only logged. Each entry gets a localized stroke name and is written as
 * its speed and force JSON under the line data folder, in a file named after its time, device,
 * stroke and point index.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.GetLineDataBean;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LineDataCallback extends RequestCallBack<String> {
   final SportFragment fragment;
   private final Gson gson;

   public LineDataCallback(SportFragment fragment, Gson gson) {
      this.fragment = fragment;
      this.gson = gson;
   }

   public void onFailure(HttpException error, String message) {
      LogUtils.i("LINE_DATA------------onFailure" + error.toString());
   }

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      if(result.contains("\"ret\":\"0\"")) {
         GetLineDataBean bean = this.gson.fromJson(result, GetLineDataBean.class);
         if(bean.errDesc != null && bean.errDesc.size() > 0) {
            for(int i = 0; i < bean.errDesc.size(); ++i) {
               // Type must be a numeric string or parseInt throws. Codes 7, 6, 4, 9 and 5 give the
               // high-far, pick, smash, cut and parry names, and any other code leaves an empty
               // name in the file name.
               int type = Integer.parseInt(bean.errDesc.get(i).Type);
               String typeName = "";
               if(7 == type) {
                  typeName = LocaleStrings.getString(SportFragment.getApp(this.fragment), R.string.stroke_highfar);
               } else if(6 == type) {
                  typeName = LocaleStrings.getString(SportFragment.getApp(this.fragment), R.string.stroke_pick);
               } else if(4 == type) {
                  typeName = LocaleStrings.getString(SportFragment.getApp(this.fragment), R.string.stroke_smash);
               } else if(9 == type) {
                  typeName = LocaleStrings.getString(SportFragment.getApp(this.fragment), R.string.stroke_cut);
               } else if(5 == type) {
                  typeName = LocaleStrings.getString(SportFragment.getApp(this.fragment), R.string.stroke_parry);
               }

               String speedJson = this.gson.toJson(bean.errDesc.get(i).PointTotal.speed);
               String forceJson = this.gson.toJson(bean.errDesc.get(i).PointTotal.force);
               // The content is the speed JSON, an underscore, then the force JSON: [1,2] and [3]
               // give [1,2]_[3].
               String data = speedJson + "_" + forceJson;
               if(data != null) {
                  try {
                     String key = bean.errDesc.get(i).CreateTime + "_" + bean.errDesc.get(i).DeviceName + "_" + typeName + "_" + bean.errDesc.get(i).BattingPointIndex;
                     // URL encoding turns a slash into %2F and a space into +, which keeps the key
                     // a single file name; an encoding error skips only that entry.
                     String fileName = URLEncoder.encode(key, "utf8");
                     String path = AppPaths.lineDataDir + fileName;
                     AppSession.writeToFile(data, path);
                  } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      }

   }
}
