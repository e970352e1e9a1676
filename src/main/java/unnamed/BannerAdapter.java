/*
 * Feeds an endless banner carousel. getCount reports Integer.MAX_VALUE, and getView maps each
 * position onto the banner list by modulo, so scrolling never reaches an end. Each row shows a
 * banner's Icon and Title, and a tap on the image goes to BannerClickListener. That listener wraps
 * the same position onto contentBanners by that list's own size. The shown banner and the opened
 * link therefore match only while the two lists line up index by index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.PrizesBean;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
    List<PrizesBean.errDesc.Banner> contentBanners;
    Context context;
    private List<PrizesBean.errDesc.Banner> banners;
    private BannerViewHolder holder;

    public BannerAdapter(Context context, List<PrizesBean.errDesc.Banner> banners, List<PrizesBean.errDesc.Banner> contentBanners) {
        super();
        this.context = context;
        this.banners = banners;
        this.contentBanners = contentBanners;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row stores its holder in the view's tag, and a recycled row reads it back, which
        // avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_view_pager_item, null);
            holder = new BannerViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.pager_image);
            holder.title = (TextView) convertView.findViewById(R.id.pager_text);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // With a null or empty list nothing is bound, so a recycled row keeps what it showed
        // before. For example, with 3 banners, position 7 shows banners.get(1), since 7 % 3 = 1.
        if (banners != null && banners.size() > 0) {
            ImageLoaderUtil.getInstance().display(banners.get(position % banners.size()).Icon, holder.image);
            holder.image.setOnClickListener(new BannerClickListener(this, position));
            holder.title.setText(banners.get(position % banners.size()).Title);
        }

        return convertView;
    }
}
