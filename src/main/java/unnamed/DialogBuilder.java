/*
 * Builds a CustomDialog from a title and up to two buttons. The setters store text and listeners
 * and return the builder for chaining. build inflates dialog_view, fills it, and wraps each
 * listener in DialogPositiveListener or DialogNegativeListener. Those wrappers call the listener
 * with the dialog and the matching DialogInterface button constant. Setters must be called before
 * build, because each build copies the current values into a new dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

@SuppressWarnings("ALL")
public class DialogBuilder {
    private String title;
    private String positiveText;
    private String negativeText;
    private Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog build() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context, R.style.theme_dialog_alert_wrap);
        // Outside touches do not close the dialog, and button clicks do not dismiss it
        // automatically. A listener that should close the dialog must call dismiss itself.
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(R.layout.dialog_view, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.text_title)).setText(title);
        // A null text hides the button. A text with a null listener shows the button but attaches
        // no click handler.
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.button_positive)).setText(positiveText);
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.button_positive)).setOnClickListener(new DialogPositiveListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.button_positive).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.button_negative)).setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.button_negative)).setOnClickListener(new DialogNegativeListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.button_negative).setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    DialogInterface.OnClickListener positiveListener;

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    DialogInterface.OnClickListener negativeListener;
}
