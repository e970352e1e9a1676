/*
 * Youku player manager bound to a PlayerActivity. When the player finishes initializing, it adds
 * plugins, hands the YoukuPlayer to the activity and then tells the activity that the player is
 * ready. The fullscreen, small-screen and pad-layout hooks are left empty.
 */
package unnamed;

import android.app.Activity;

import com.example.kulangxiaoyu.vedio.PlayerActivity;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;

public class PlayerPluginManager extends YoukuBasePlayerManager
{

    final PlayerActivity activity;

    @Override
    public void onFullscreenListener()
    {
    }

    @Override
    public void onInitializationSuccess(YoukuPlayer youkuplayer)
    {
        addPlugins();
        // The player is stored before onPlayerReady is called, so it is already set on the
        // activity when that call runs.
        PlayerActivity.setPlayer(activity, youkuplayer);
        PlayerActivity.onPlayerReady(activity);
    }

    @Override
    public void onSmallscreenListener()
    {
    }

    @Override
    public void setPadHorizontalLayout()
    {
    }

    public PlayerPluginManager(PlayerActivity playeractivity, Activity activity1)
    {
        super(activity1);
        activity = playeractivity;
    }
}
