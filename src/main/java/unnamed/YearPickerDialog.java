/*
 * Lets the user pick a birth year from 1950 up to the current year and reports the resulting age.
 * The constructor reads the current year and takes defaultValue as the starting age. onCreate
 * binds the views and then fills the picker, whose selections YearSelectListener turns into
 * selectedAge. Confirm passes that age as a string to the callback once, and both buttons dismiss.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kulangxiaoyu.views.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YearPickerDialog extends AlertDialog implements View.OnClickListener {
    private PickerView yearPicker;// year列表
    private Button cancelButton;// 取消按钮
    private Button confirmButton;// 确定按钮
    private TextView titleView;
    private TextView headerView;
    private TextView detailView;

    private OnStepChangeListener callback;// 确定监听
    private Context context;
    private String title;
    private String detail;
    private String defaultValue;
    int selectedAge;
    int currentYear;

    public YearPickerDialog(Context context, String title, String detail, String defaultValue,
            OnStepChangeListener callback) {
        super(context, R.style.theme_dialog_alert);
        this.callback = callback;
        this.context = context;
        this.title = title;
        this.detail = detail;
        this.defaultValue = defaultValue;

        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = sf.format(date);
        // The year is the text before the first '-' of the formatted current date.
        currentYear = Integer.parseInt(currentDate.split("-")[0]);

        // defaultValue must be a whole number; a non-numeric value throws NumberFormatException
        // here.
        selectedAge = Integer.parseInt(defaultValue);
    }
    private void setupYearList() {

        final List<String> yearList = new ArrayList<>();
        for (int i = 1950; i <= currentYear; i++)
            yearList.add(String.valueOf(i));

        yearPicker.setData(yearList);

        // The last entry is the current year, so the year age years back sits at index size - age
        // - 1. For example, age 30 selects the entry 30 places before the last. The default "1" is
        // special-cased to select the last entry.
        if ("1".equals(defaultValue))
            yearPicker.setSelected(yearList.size() - 1);
        else
            yearPicker.setSelected(yearList.size() - Integer.parseInt(defaultValue) - 1);

        yearPicker.setOnSelectListener(new YearSelectListener(this));
    }

    /*初始化*/
    private void bindViews() {
        yearPicker = (PickerView) findViewById(R.id.year_picker);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        titleView = (TextView) findViewById(R.id.view_header_app);
        headerView = (TextView) findViewById(R.id.text_header);
        detailView = (TextView) findViewById(R.id.text_detail);
        headerView.setText(title);
        detailView.setText(detail);
        titleView.setText(context.getResources().getString(R.string.set_my_birthday));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:// 关闭
                dismiss();
                break;
            case R.id.button_confirm:// 确认操作
                if (callback != null) {
                    callback.onStepChanged(String.valueOf(selectedAge));
                    // Clearing the callback stops a second confirm tap from reporting the age
                    // again.
                    callback = null;
                }
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year);
        bindViews();
        // bindViews must run first, because it assigns yearPicker, which setupYearList then fills.
        setupYearList();
    }

}
