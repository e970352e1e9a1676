/*
 * HTTP callback that replaces the attention fragment's news list with a newly fetched page. It
 * logs the raw body. Only when the body contains "ret":"0" does it parse it with the fragment's
 * Gson into TrendingInfoBean and store it on the fragment. The errDesc items are copied to a
 * temporary list, and the news list is then cleared, refilled in place and redrawn through the
 * existing adapter.
 */
package unnamed;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.fragment.AttentionFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class AttentionReplaceCallback extends RequestCallBack<String> {
    final AttentionFragment fragment;

    public AttentionReplaceCallback(AttentionFragment a) {
        fragment = a;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String s = info.result;
        LogUtils.w(s);
        if (s.contains("\"ret\":\"0\"")) {
            AttentionFragment.setTrendingInfo(fragment,
                    AttentionFragment.getGson(fragment).fromJson(s, TrendingInfoBean.class));
            // An empty result leaves the previous items on screen instead of clearing them.
            if (AttentionFragment.getTrendingInfo(fragment).errDesc.size() > 0) {
                List<TrendingInfoBean.NewsData> li = new LinkedList<TrendingInfoBean.NewsData>();
                for (TrendingInfoBean.NewsData data : AttentionFragment.getTrendingInfo(fragment).errDesc) {
                    li.add(data);
                }

                // Clearing and refilling the same list object keeps any adapter built over it,
                // such as the one AttentionRefreshCallback creates, in step.
                AttentionFragment.getNewsList(fragment).clear();
                AttentionFragment.getNewsList(fragment).addAll(li);
                AttentionFragment.getAdapter(fragment).notifyDataSetChanged();
            }
        }
    }
}
