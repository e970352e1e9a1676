/*
 * Dialog button handler that only closes the dialog it was clicked in, whatever button index
 * arrives; it makes no change to the fragment it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.kulangxiaoyu.fragment.SportFragment;

public class DialogDismissListener implements DialogInterface.OnClickListener {
   final SportFragment fragment;

   public DialogDismissListener(SportFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
