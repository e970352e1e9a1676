/*
 * Shows a themed AlertDialog for choosing the camera or the album. The constructor stores the
 * message and listener and reads the theme code. onCreate builds the view, wires all three buttons
 * to onClick, and paints the backgrounds and divider lines from resources whose names end in the
 * theme name. Those resources are looked up only when the dialog is first shown.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.app.MyApplication;

/**
 * Shows a message with two options and a cancel button. Each option calls the listener first and
 * then dismisses the dialog.
 */
public class ImageSourceDialog extends AlertDialog implements View.OnClickListener {

    private TextView messageView;
    private Context context;
    private OnImageSourceListener listener;
    /**
     * The lowercased theme code, appended to every resource name that onCreate looks up.
     */
    private String themeName;
    private Button cancelButton;
    private TextView secondOptionView;
    private TextView firstOptionView;
    /**
     * The text of the title view; it comes from the constructor's title parameter.
     */
    private String message;

    /**
     * context must be an Activity, or the cast below throws. The theme name is read once here, so
     * a later theme change does not restyle this instance.
     */
    public ImageSourceDialog(Context context, String title, OnImageSourceListener listener) {
        // Theme_dialog is the window style for every theme; the theme changes only the resources
        // picked in onCreate.
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.listener = listener;
        this.message = title;
        MyApplication app = (MyApplication) ((Activity) context).getApplication();
        themeName = MyApplication.themeCode.toLowerCase();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.openCameraBtn:
            // listener must be non-null, or either option throws.
            listener.onOpenCamera();
            dismiss();
            break;
        case R.id.openAlbumBtn:
            listener.onOpenAlbum();
            dismiss();
            break;
        // Cancel only closes the dialog; the listener is not told.
        case R.id.btn_cancel:
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm2);
        firstOptionView = (TextView) findViewById(R.id.openCameraBtn);
        secondOptionView = (TextView) findViewById(R.id.openAlbumBtn);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        messageView = (TextView) findViewById(R.id.title);
        // The message is applied once here, when the dialog is first shown.
        messageView.setText(message);
        firstOptionView.setOnClickListener(this);
        secondOptionView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_dialog_confirm);
        View v1 = findViewById(R.id.gray_line);
        View v2 = findViewById(R.id.gray_line2);
        View v3 = findViewById(R.id.gray_line3);
        // Resource names are a prefix plus the lowercased theme name, e.g. "bgbutton_" +
        // themeName.
        BackgroundUtils.applyBackgroundResource(context, "updateyuanjiao_" + themeName, layout);
        // For example, theme code "Ku" looks up updateyuanjiao_ku for the layout and bgbutton_ku
        // for the cancel button.
        BackgroundUtils.applyBackground(context, "bgbutton_" + themeName, cancelButton);
        // The "ku" theme draws the divider lines in white. Other themes look up a themed colour
        // resource by name.
        if ("ku".equals(themeName)) {
            v1.setBackgroundColor(Color.WHITE);
            v2.setBackgroundColor(Color.WHITE);
            v3.setBackgroundColor(Color.WHITE);
        } else {
            // All three dividers use the same resource: with theme code "ABC", the lookup is
            // blue_title_bcg_color_abc.
            BackgroundUtils.applyBackgroundResource(context, "blue_title_bcg_color_" + themeName, v1);
            BackgroundUtils.applyBackgroundResource(context, "blue_title_bcg_color_" + themeName, v2);
            BackgroundUtils.applyBackgroundResource(context, "blue_title_bcg_color_" + themeName, v3);
        }
    }
}
