/*
 * Shows a title and message with a single confirm button. Tapping it dismisses the dialog and then
 * runs the callback at most once.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends AlertDialog implements View.OnClickListener {
    private String title;
    private String message;

    private MessageCallback callback;

    public MessageDialog(Context context, String title, String message, MessageCallback callback) {
        super(context, R.style.theme_dialog_alert);
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so the callback runs after the dialog has closed. Nulling the
        // callback keeps a repeated click from running it again.
        dismiss();
        if (callback != null) {
            callback.onConfirm();
            callback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, which onCreate runs when the dialog is first
        // shown.
        setContentView(R.layout.dialog_message);
        TextView titleView = (TextView) findViewById(R.id.text_message_title);
        TextView messageView = (TextView) findViewById(R.id.text_message);
        Button confirmButton = (Button) findViewById(R.id.button_message_confirm);
        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setOnClickListener(this);
    }
}
