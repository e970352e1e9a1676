/*
 * Shows a title and message with confirm and cancel buttons in a themed dialog. The constructor
 * keeps the text, and onCreate writes it into the views when the dialog is first shown. Confirm
 * runs the callback before dismissing, while cancel only dismisses.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    private Callback callback;
    private Context context;
    private String title;
    private String message;

    public ConfirmDialog(Context context, String title, String message, Callback callback) {
        super(context, R.style.theme_dialog_alert);
        this.callback = callback;
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:// 关闭
                dismiss();
                break;
            case R.id.button_confirm:// 确认操作
                // The callback runs before dismiss, so it executes while the dialog is still on
                // screen.
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.text_header);
        messageView = (TextView) findViewById(R.id.text_confirm_detail);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        titleView.setText(title);
        messageView.setText(message);
        // The null checks let a layout that lacks either button still open without failing.
        if (confirmButton != null) {
            // Without a callback the confirm button is hidden, leaving cancel as the only choice.
            if (callback == null)
                confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(this);
        }
        if (cancelButton != null)
            cancelButton.setOnClickListener(this);
    }
}
