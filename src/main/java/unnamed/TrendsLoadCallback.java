/*
 * Fills the trends list from the first page of news. On a "ret":"0" reply it parses the page with
 * the fragment's Gson, stores it as the fragment's current trending info, appends its items to the
 * shared news list and binds a fresh adapter over that list. Other replies and failures are
 * ignored.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.TrendsFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.Iterator;

public class TrendsLoadCallback extends RequestCallBack<String> {
   final TrendsFragment fragment;

   public TrendsLoadCallback(TrendsFragment fragment) {
      this.fragment = fragment;
   }

   public void onFailure(HttpException error, String message) {}

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      LogUtils.w(result);
      // This is a plain text match on "ret":"0", so spacing in the reply matters.
      if(result.contains("\"ret\":\"0\"")) {
         // The parsed page is kept on the fragment, and the refresh and more callbacks later
         // replace it with their own pages.
         TrendsFragment.setTrendingInfo(this.fragment, TrendsFragment.getGson(this.fragment).fromJson(result, TrendingInfoBean.class));
         // An empty result leaves the list unchanged.
         if(TrendsFragment.getTrendingInfo(this.fragment).errDesc.size() > 0) {
            Iterator iterator = TrendsFragment.getTrendingInfo(this.fragment).errDesc.iterator();

            while(iterator.hasNext()) {
               TrendingInfoBean.NewsData data = (TrendingInfoBean.NewsData)iterator.next();
               // Items are appended, not swapped in, so anything already in the news list stays
               // ahead of them.
               TrendsFragment.getNewsList(this.fragment).add(data);
            }
         }

         // A new adapter replaces the old one on every load, an empty one too; the refresh and
         // more callbacks later notify the one stored here.
         TrendsFragment.setAdapter(this.fragment, new AttentionListAdapter(TrendsFragment.getActivityContext(this.fragment), TrendsFragment.getNewsList(this.fragment)));
         TrendsFragment.getListView(this.fragment).setAdapter(TrendsFragment.getAdapter(this.fragment));
      }

   }
}
