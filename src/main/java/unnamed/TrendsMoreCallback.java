/*
 * Adds the next page of trends news to the end of the shared news list, then redraws through the
 * adapter that the load callback created. Only replies containing "ret":"0" count, and failures
 * are ignored.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.TrendsFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TrendsMoreCallback extends RequestCallBack<String> {
   final TrendsFragment fragment;

   public TrendsMoreCallback(TrendsFragment fragment) {
      this.fragment = fragment;
   }

   public void onFailure(HttpException error, String message) {}

   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      if(result.contains("\"ret\":\"0\"")) {
         TrendsFragment.setTrendingInfo(this.fragment, TrendsFragment.getGson(this.fragment).fromJson(result, TrendingInfoBean.class));
         // An empty page leaves both the list and the adapter untouched.
         if(TrendsFragment.getTrendingInfo(this.fragment).errDesc.size() > 0) {
            // Items are first gathered in a new list and then added at index size, which is the
            // end of the list: with ten items shown, a page of five lands at positions 10 through
            // 14.
            LinkedList list = new LinkedList();
            Iterator iterator = TrendsFragment.getTrendingInfo(this.fragment).errDesc.iterator();

            while(iterator.hasNext()) {
               TrendingInfoBean.NewsData data = (TrendingInfoBean.NewsData)iterator.next();
               list.add(data);
            }

            List newsList = TrendsFragment.getNewsList(this.fragment);
            int size = TrendsFragment.getNewsList(this.fragment).size();
            newsList.addAll(size, list);
            // The first load sets the adapter, even for an empty page.
            TrendsFragment.getAdapter(this.fragment).notifyDataSetChanged();
         }
      }

   }
}
