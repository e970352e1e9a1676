/*
 * Configures the Youku player base, naming CachingActivity and CachedActivity as the screens for
 * caching and cached videos. configDownloadPath returns null instead of a download path. The
 * application reference is stored next to the base configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.vedio.CachedActivity;
import com.example.kulangxiaoyu.vedio.CachingActivity;
import com.youku.player.YoukuPlayerBaseConfiguration;

public class PlayerConfiguration extends YoukuPlayerBaseConfiguration {
    final MyApplication application;

    public PlayerConfiguration(MyApplication application, Context context) {
        super(context);
        this.application = application;
    }

    @Override
    public Class<? extends Activity> getCachingActivityClass() {
        return CachingActivity.class;
    }

    @Override
    public Class<? extends Activity> getCachedActivityClass() {
        return CachedActivity.class;
    }

    @Override
    public String configDownloadPath() {
        return null;
    }
}
