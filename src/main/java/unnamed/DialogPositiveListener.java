/*
 * Forwards a positive-button click to the builder's positiveListener, passing the dialog and
 * BUTTON_POSITIVE. The listener is read at click time, so a later builder change takes effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final CustomDialog dialog;

    DialogPositiveListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
