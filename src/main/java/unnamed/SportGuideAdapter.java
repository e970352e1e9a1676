/*
 * Shows sport guide entries as rows with an icon, a title and a description, reusing row views
 * through a SportGuideViewHolder stored in each view's tag. Icons are loaded by URL through
 * ImageLoaderUtil, and more entries are added with appendItems.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.SportGuideBean;
import com.lidroid.xutils.HttpUtils;

import java.util.List;

public class SportGuideAdapter extends BaseAdapter {
    List<SportGuideBean.SportGuideData> items;
    Context context;
    private HttpUtils httpUtils;

    public SportGuideAdapter(Context context, List<SportGuideBean.SportGuideData> o){
        // The given list is kept, not copied, so appendItems also grows the caller's list.
        items = o;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void appendItems(List<SportGuideBean.SportGuideData> datas) {
        items.addAll(datas);
        // Needed so the attached list view learns that the count changed and binds the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SportGuideViewHolder holder ;
        if (view==null){
            view = View.inflate(context, R.layout.sport_guide_item, null);
            holder = new SportGuideViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.iv_sport_guide_icon);
            holder.titleView = (TextView)view.findViewById(R.id.tv_guide_title);
            holder.descView = (TextView) view.findViewById(R.id.tv_guide_describe);
            view.setTag(holder);
        }else {
            holder = (SportGuideViewHolder) view.getTag() ;
        }
        holder.descView.setText(items.get(i).Describe);
        holder.titleView.setText(items.get(i).Title);
        // Called on every bind, so a recycled row is pointed at the current entry's icon URL.
        ImageLoaderUtil.getInstance().display(items.get(i).Icon, holder.icon);

        return view;
    }
}
