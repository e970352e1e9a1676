/*
 * Click listener that closes the VedioActivity passed to its constructor by calling finish on it,
 * whichever view triggered the click.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.vedio.VedioActivity;

public class BackClickListener
    implements android.view.View.OnClickListener
{

    final VedioActivity activity;

    public BackClickListener(VedioActivity vedioactivity)
    {
        activity = vedioactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
