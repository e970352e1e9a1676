/*
 * Handler that, on message 0, reloads CachingActivity's download list and then tells its adapter
 * to redraw; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.kulangxiaoyu.vedio.CachingActivity;

public class CachingHandler extends Handler
{

    final CachingActivity activity;

    public CachingHandler(CachingActivity cachingactivity)
    {
        activity = cachingactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 0)
        {
            // The reload must come before notifyDataSetChanged so that the adapter reads the
            // refreshed list when it rebinds rows.
            CachingActivity.loadDownloads(activity);
            CachingActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
