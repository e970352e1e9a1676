/*
 * Thread that raises the fragment's hex view from 0 toward the total ratio in 0.01 steps every 20
 * ms, then sets the exact total and clears the fragment's wave thread reference.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class ProgressThread extends Thread {
   final SportFragment fragment;
   private float progress;

   public ProgressThread(SportFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.progress = 0.0F;

      // The test is inclusive, so a total of 0.05 draws up to six steps before the exact final
      // value.
      while(this.progress <= SportFragment.getTotalRatio(this.fragment)) {
         SportFragment.getHexView(this.fragment).setPercent(this.progress);
         this.progress += 0.01F;

         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      SportFragment.getHexView(this.fragment).setPercent(SportFragment.getTotalRatio(this.fragment));
      SportFragment.setWaveThread(this.fragment, (Thread)null);
   }
}
