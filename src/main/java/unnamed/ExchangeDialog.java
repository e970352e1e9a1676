/*
 * Asks the user to confirm an exchange. The title states the remaining count with that number
 * coloured, an icon is loaded from a URL, and two texts fill the price and points views. The
 * constructor keeps these values, and onCreate binds them when the dialog is first shown. Confirm
 * runs the callback at most once, and both buttons dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

public class ExchangeDialog extends AlertDialog implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private TextView priceView;
    private TextView pointsView;
    private ImageView iconView;

    private ExchangeCallback callback;
    private Context context;
    private String remaining;
    private String imageUrl;
    private String leftText;
    private String rightText;

    public ExchangeDialog(Context context, String num, String imgUrl, String priceText,
            String pointsText, ExchangeCallback callback) {
        super(context, R.style.theme_dialog_alert);
        this.context = context;
        remaining = num;
        imageUrl = imgUrl;
        leftText = priceText;
        rightText = pointsText;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_exchange_cancel:// 关闭
                dismiss();
                break;
            case R.id.button_exchange_confirm:// 确认操作
                if (callback != null) {
                    callback.onConfirm();
                    // Clearing the callback means a second confirm tap before the dialog closes
                    // does nothing more.
                    callback = null;
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        titleView = (TextView) findViewById(R.id.text_exchange_title);
        iconView = (ImageView) findViewById(R.id.image_view_icon_get);
        priceView = (TextView) findViewById(R.id.text_price);
        pointsView = (TextView) findViewById(R.id.text_points);
        cancelButton = (Button) findViewById(R.id.button_exchange_cancel);
        confirmButton = (Button) findViewById(R.id.button_exchange_confirm);

        String text = "还剩" + remaining + "汗滴  确定兑换";
        // The span covers the first occurrence of remaining in the built text. For example,
        // remaining "120" follows a two-character prefix, so start is 2 and end is 5.
        int start = text.indexOf(remaining);
        int end = start + remaining.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured. The colour comes
        // from the app_button_end resource.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.app_button_end)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(style);
        // The icon loads through the shared ImageLoaderUtil instance into iconView.
        ImageLoaderUtil.getInstance().display(imageUrl, iconView);
        priceView.setText(leftText);
        pointsView.setText(rightText);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
