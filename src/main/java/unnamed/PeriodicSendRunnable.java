/*
 * Sends the fixed timeSyncCmd packet through the activity once per sample interval by reposting
 * itself on mainHandler.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MainActivity;

public class PeriodicSendRunnable implements Runnable {
    final MainActivity activity;

    public PeriodicSendRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            // Rescheduling comes before sending, so an exception from sendPacket still leaves the
            // next run queued; the cycle goes on until this runnable is removed from mainHandler.
            this.activity.mainHandler.postDelayed(this, MainActivity.getSampleIntervalMs(this.activity));
            byte[] timeSyncCmd = new byte[]{(byte) 95, (byte) 96, (byte) 3, (byte) 3, (byte) 0, (byte) 197};
            this.activity.sendPacket(timeSyncCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
