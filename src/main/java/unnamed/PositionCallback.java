/*
 * Callback that remembers a list position and, when onConfirm is called, plays the video at that
 * position in the VedioActivity.
 */
package unnamed;

import com.example.kulangxiaoyu.vedio.VedioActivity;

public class PositionCallback
    implements Callback
{

    final VedioActivity activity;
    private final int position;

    public PositionCallback(VedioActivity vedioactivity, int i)
    {
        activity = vedioactivity;
        position = i;
    }

    @Override
    public void onConfirm()
    {
        VedioActivity.playVideo(activity, position);
    }
}
