/*
 * HTTP callback that appends the next page of the attention feed to the fragment's news list. On
 * success the raw body must contain "ret":"0"; it is then parsed with the fragment's Gson into
 * TrendingInfoBean and stored on the fragment. The bean's errDesc items are added to the end of
 * the existing list, and the existing adapter is notified. Failures and other bodies change
 * nothing.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.AttentionFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.LinkedList;
import java.util.List;

public class AttentionAppendCallback extends RequestCallBack<String> {

    final AttentionFragment fragment;

    public AttentionAppendCallback(AttentionFragment a) {
        fragment = a;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String s = info.result;
        // A plain substring test on the raw text, made before any JSON parsing.
        if (s.contains("\"ret\":\"0\"")) {
            AttentionFragment.setTrendingInfo(fragment,
                    AttentionFragment.getGson(fragment).fromJson(s, TrendingInfoBean.class));
            if (AttentionFragment.getTrendingInfo(fragment).errDesc.size() > 0) {
                List<TrendingInfoBean.NewsData> li = new LinkedList<TrendingInfoBean.NewsData>();
                for (TrendingInfoBean.NewsData data : AttentionFragment.getTrendingInfo(fragment).errDesc) {
                    li.add(data);
                }

                // Inserting at size() appends. getAdapter must already return an adapter, such as
                // the one AttentionRefreshCallback sets.
                AttentionFragment.getNewsList(fragment).addAll(
                        AttentionFragment.getNewsList(fragment).size(), li);
                AttentionFragment.getAdapter(fragment).notifyDataSetChanged();
            }
        }
    }
}
