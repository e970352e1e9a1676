/*
 * Holds the activity and, when run, calls its restoreState and nothing else, so the timing rests
 * on whoever posts it.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.CheckMotionActivity;

/**
 * Posted once the motion check's window has focus: loads the day it was opened for.
 */
public class DelayedStartTask implements Runnable {
   final CheckMotionActivity activity;

   public DelayedStartTask(CheckMotionActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.restoreState();
   }
}
