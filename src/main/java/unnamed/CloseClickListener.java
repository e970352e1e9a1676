/*
 * Click listener that ends the PlayerActivity passed to its constructor by calling finish,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.vedio.PlayerActivity;

public class CloseClickListener
    implements android.view.View.OnClickListener
{

    final PlayerActivity activity;

    public CloseClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
