/*
 * Handles the totals reply: it unwraps quoted nested JSON, decodes the text and passes any totals
 * to the fragment to save. Failures are ignored.
 */
package unnamed;

import com.example.kulangxiaoyu.beans.TotalBean;
import com.example.kulangxiaoyu.fragment.SportFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class TotalDataCallback extends RequestCallBack<String> {
   final SportFragment fragment;
   private final Gson gson;

   public TotalDataCallback(SportFragment fragment, Gson gson) {
      this.fragment = fragment;
      this.gson = gson;
   }

   public void onFailure(HttpException error, String message) {}

   public void onSuccess(ResponseInfo<String> info) {
      // The flag is cleared before parsing, so it stays false even when no totals come back.
      PrefUtils.put(SportFragment.getApp(this.fragment), "firstAsync", false);
      // The quotes around nested values are removed, so "list":"[1,2]" becomes "list":[1,2]; a
      // matching pair inside a plain string changes too.
      String json = info.result.replace("\"{", "{").replace("}\"", "}").replace("\"[", "[").replace("]\"", "]");
      TotalBean bean = this.gson.fromJson(AppSession.decode(json), TotalBean.class);
      if(bean.errDesc != null) {
         SportFragment.saveTotalFor(this.fragment, bean);
      }

   }
}
