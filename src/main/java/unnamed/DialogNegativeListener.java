/*
 * Forwards a negative-button click to the builder's negativeListener, passing the dialog and
 * BUTTON_NEGATIVE. The listener is read at click time, so a later builder change takes effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final CustomDialog dialog;

    DialogNegativeListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
