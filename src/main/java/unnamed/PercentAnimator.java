/*
 * Animates six stroke-type shares on the fragment's hex bar from zero up to their ratios, with a
 * blocking 20 ms sleep after each step. Each step publishes the current values as the fragment's
 * shown shares, raises each by 0.01 up to its own ratio and redraws the bar. Once the largest
 * ratio is reached, it draws the exact targets and clears the fragment's bar thread reference.
 */
package unnamed;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class PercentAnimator implements Runnable {
   final SportFragment fragment;
   /**
    * The progress fields follow the order drive, pick, cut, parry, smash, high-far, the same order
    * as both share arrays.
    */
   private float progress1;
   private float progress2;
   private float progress3;
   private float progress4;
   private float progress5;
   private float progress6;

   public PercentAnimator(SportFragment fragment) {
      this.fragment = fragment;
      this.progress1 = 0.0F;
      this.progress2 = 0.0F;
      this.progress3 = 0.0F;
      this.progress4 = 0.0F;
      this.progress5 = 0.0F;
      this.progress6 = 0.0F;
   }

   /**
    * A value that overshoots by less than one step snaps back on the next call: 0.295 toward 0.3
    * gives 0.305, then 0.3.
    */
   private float stepTowards(float current, float target) {
      float result;
      if(current < target) {
         result = current + 0.01F;
      } else {
         result = target;
      }

      return result;
   }

   /**
    * Ties keep the earlier index, and if no value is above zero the result is 0.
    */
   private int indexOfMax(float[] values) {
      float max = 0.0F;
      int index = 0;
      for(int i = 0; i < values.length; i++) {
         if(max < values[i]) {
            max = values[i];
            index = i;
         }
      }
      return index;
   }

   public void run() {
      SportFragment.setTargetShares(this.fragment, new float[]{SportFragment.getDriveRatio(this.fragment).floatValue(), SportFragment.getPickRatio(this.fragment).floatValue(), SportFragment.getCutRatio(this.fragment).floatValue(), SportFragment.getParryRatio(this.fragment).floatValue(), SportFragment.getSmashRatio(this.fragment).floatValue(), SportFragment.getHighFarRatio(this.fragment).floatValue()});
      SportFragment.setShownShares(this.fragment, new float[]{this.progress1, this.progress2, this.progress3, this.progress4, this.progress5, this.progress6});
      // The smaller shares rise at the same rate and are already clamped by then, so only the
      // largest decides when to stop; if every ratio is zero, the loop is skipped.
      int maxIndex = this.indexOfMax(SportFragment.getTargetShares(this.fragment));

      // step all six values towards their ratios until the largest one is reached
      while(SportFragment.getShownShares(this.fragment)[maxIndex] < SportFragment.getTargetShares(this.fragment)[maxIndex]) {
         SportFragment.setShownShares(this.fragment, new float[]{this.progress1, this.progress2, this.progress3, this.progress4, this.progress5, this.progress6});
         SportFragment.setShownShares(this.fragment, new float[]{this.progress1, this.progress2, this.progress3, this.progress4, this.progress5, this.progress6});
         this.progress1 = this.stepTowards(this.progress1, SportFragment.getDriveRatio(this.fragment).floatValue());
         this.progress2 = this.stepTowards(this.progress2, SportFragment.getPickRatio(this.fragment).floatValue());
         this.progress3 = this.stepTowards(this.progress3, SportFragment.getCutRatio(this.fragment).floatValue());
         this.progress4 = this.stepTowards(this.progress4, SportFragment.getParryRatio(this.fragment).floatValue());
         this.progress5 = this.stepTowards(this.progress5, SportFragment.getSmashRatio(this.fragment).floatValue());
         this.progress6 = this.stepTowards(this.progress6, SportFragment.getHighFarRatio(this.fragment).floatValue());
         SportFragment.getHexBar(this.fragment).setPercent(SportFragment.getShownShares(this.fragment));

         try {
            // An interrupt only prints its trace, and the loop goes on.
            Thread.sleep(20L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      SportFragment.getHexBar(this.fragment).setPercent(SportFragment.getTargetShares(this.fragment));
      SportFragment.setBarThread(this.fragment, (Thread)null);
   }
}
