/*
 * A plain Dialog using a caller-chosen theme, created by DialogBuilder.build.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
