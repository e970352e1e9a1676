/*
 * HTTP callback that loads the attention feed and builds its list adapter. When the body contains
 * "ret":"0", it parses the body into TrendingInfoBean with the fragment's Gson and stores it. It
 * then adds the bean's errDesc items to the news list and attaches a new AttentionListAdapter over
 * that list to the list view. Unlike the append and replace callbacks, it creates the adapter
 * instead of notifying an existing one.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.AttentionFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class AttentionRefreshCallback extends RequestCallBack<String> {
    final AttentionFragment fragment;

    public AttentionRefreshCallback(AttentionFragment a) {
        fragment = a;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String s = info.result;
        if (s.contains("\"ret\":\"0\"")) {
            AttentionFragment.setTrendingInfo(fragment,
                    AttentionFragment.getGson(fragment).fromJson(s, TrendingInfoBean.class));
            if (AttentionFragment.getTrendingInfo(fragment).errDesc.size() > 0) {
                for (TrendingInfoBean.NewsData data : AttentionFragment.getTrendingInfo(fragment).errDesc) {
                    // The list is not cleared first, so entries already present stay ahead of the
                    // new ones.
                    AttentionFragment.getNewsList(fragment).add(data);
                }

                // A new adapter over the same list object; setAdapter makes the list view redraw
                // from the start.
                AttentionFragment.setAdapter(fragment,
                        new AttentionListAdapter(AttentionFragment.getContext(fragment),
                                AttentionFragment.getNewsList(fragment)));
                AttentionFragment.getListView(fragment).setAdapter(
                        AttentionFragment.getAdapter(fragment));
            }
        }
    }
}
