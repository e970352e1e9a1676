/*
 * Replaces the trends news list with the newest page after a pull to refresh. On a "ret":"0" reply
 * it stores the parsed page on the fragment, swaps the list contents in place and notifies the
 * adapter so the list redraws.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.TrendsFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class TrendsRefreshCallback extends RequestCallBack<String> {
   final TrendsFragment fragment;

   public TrendsRefreshCallback(TrendsFragment fragment) {
      this.fragment = fragment;
   }

   public void onFailure(HttpException error, String message) {}

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      LogUtils.w(result);
      if(result.contains("\"ret\":\"0\"")) {
         TrendsFragment.setTrendingInfo(this.fragment, TrendsFragment.getGson(this.fragment).fromJson(result, TrendingInfoBean.class));
         // An empty page keeps the old items instead of clearing the list.
         if(TrendsFragment.getTrendingInfo(this.fragment).errDesc.size() > 0) {
            LinkedList list = new LinkedList();
            Iterator iterator = TrendsFragment.getTrendingInfo(this.fragment).errDesc.iterator();

            while(iterator.hasNext()) {
               TrendingInfoBean.NewsData data = (TrendingInfoBean.NewsData)iterator.next();
               list.add(data);
            }

            // The clear comes only after the reply has been parsed and collected, so a reply that
            // fails to parse leaves the old items in place.
            TrendsFragment.getNewsList(this.fragment).clear();
            TrendsFragment.getNewsList(this.fragment).addAll(list);
            // The adapter is null until the load callback has run, so a refresh that arrives first
            // only updates the list.
            if(TrendsFragment.getAdapter(this.fragment) != null) {
               TrendsFragment.getAdapter(this.fragment).notifyDataSetChanged();
            }
         }
      }

   }
}
