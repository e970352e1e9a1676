package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.kulangxiaoyu.activity.WebActivity;

/**
 * Opens WebActivity with the Content of contentBanners at the stored position (wrapped onto the
 * list, as the adapter wraps it), passed as the "url" extra.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    private final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("url", adapter.contentBanners.get(position % adapter.contentBanners.size()).Content);
        adapter.context.startActivity(intent);
    }
}
