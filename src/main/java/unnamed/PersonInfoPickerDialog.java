/*
 * Picker dialog for one personal value chosen by pickerType: 0 is a height in cm, 1 a weight in kg
 * and 2 a birthday as year, month and day. onCreate inflates the layout, binds the views, shows
 * either the single-value layout or the birthday layout, applies theme backgrounds, then fills the
 * pickers and preselects the values passed in. Select listeners write back into the
 * package-visible string fields, and confirm hands those strings to the OnDateSelectedListener.
 * The height or weight travels in currentValue; the date parts travel in primaryValue,
 * secondaryValue and tertiaryValue.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.PickerView;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoPickerDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Birthday year, or the starting height or weight used to find the row to preselect.
     */
    String primaryValue;
    private PickerView heightWeightPicker;
    private RelativeLayout valueLayout;
    private TextView titleText;
    private TextView unitText;
    private Button cancelButton;
    private Button confirmButton;
    private RelativeLayout birthdayLayout;
    private PickerView yearPicker;
    private PickerView monthPicker;
    /**
     * Row to preselect in each picker; -1 means no row matched the passed-in value and setSelected
     * is skipped.
     */
    private int selectedPrimaryIndex = -1;
    private int selectedSecondaryIndex = -1;
    private int selectedTertiaryIndex = -1;
    private PickerView dayPicker;
    private Context context;
    /**
     * Height or weight reported on confirm; it starts as the primary string and
     * ValueSelectListener replaces it.
     */
    String currentValue;
    private OnDateSelectedListener callback;
    /**
     * Selects the layout, the picker contents and what confirm reports.
     */
    private int pickerType;
    String secondaryValue;
    String tertiaryValue;

    public PersonInfoPickerDialog(Context context, int type, OnDateSelectedListener listener, String primary,
            String secondary, String tertiary) {
        super(context, R.style.Theme_dialog);
        this.callback = listener;
        this.pickerType = type;
        this.context = context;
        primaryValue = primary;
        secondaryValue = secondary;
        tertiaryValue = tertiary;
        // Only the strings are stored here; views and pickers are built later in onCreate.
        currentValue = primary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_dialog_person);
        // bindViews must run first, because applyTheme and setupPickers use the views it looks up.
        bindViews();
        applyTheme();
        setupPickers();
    }

    private void setupPickers() {
        // Birthday rows are years 1900 to 2015, months 1 to 12 and days 1 to 31. Each passed-in
        // value maps to a row, e.g. year 1990 gives row 90 and month 7 gives row 6.
        if (pickerType == 2) {
            List<String> yearList = new ArrayList<String>();
            List<String> monthList = new ArrayList<String>();
            List<String> dayList = new ArrayList<String>();
            for (int i = 1900; i < 2016; i++) {
                yearList.add(String.valueOf(i));
                // parseInt runs on every pass and throws NumberFormatException if the year string
                // is not a plain integer. A year outside 1900 to 2015 leaves the index at -1.
                if (i == Integer.parseInt(primaryValue)) {
                    selectedPrimaryIndex = i - 1900;
                }
            }
            for (int i = 1; i < 13; i++) {
                monthList.add(String.valueOf(i));
                if (i == Integer.parseInt(secondaryValue)) {
                    selectedSecondaryIndex = i - 1;
                }
            }
            // Every month offers 31 days; this list does not depend on the chosen month.
            for (int i = 1; i < 32; i++) {
                dayList.add(String.valueOf(i));
                if (i == Integer.parseInt(tertiaryValue)) {
                    selectedTertiaryIndex = i - 1;
                }
            }

            yearPicker.setData(yearList);
            monthPicker.setData(monthList);
            dayPicker.setData(dayList);
            // A -1 index leaves that picker on its own default row.
            if (selectedPrimaryIndex != -1) {
                yearPicker.setSelected(selectedPrimaryIndex);
            }
            if (selectedSecondaryIndex != -1) {
                monthPicker.setSelected(selectedSecondaryIndex);
            }
            if (selectedTertiaryIndex != -1) {
                dayPicker.setSelected(selectedTertiaryIndex);
            }
            yearPicker.setOnSelectListener(new BirthdayYearSelectListener(this));
            monthPicker.setOnSelectListener(new MonthSelectListener(this));
            dayPicker.setOnSelectListener(new DaySelectListener(this));
        } else {
            List<String> valueList = new ArrayList<String>();
            // Height and weight share rows 0 to 299, and the row equals the value, so "172"
            // selects row 172. A string that matches no row leaves the index at -1.
            for (int i = 0; i < 300; i++) {
                valueList.add(String.valueOf(i));
                if (primaryValue.equals(String.valueOf(i))) {
                    selectedPrimaryIndex = i;
                }
            }
            heightWeightPicker.setData(valueList);
            if (selectedPrimaryIndex != -1) {
                if (pickerType == 0) {
                    // A stored 0 is preselected as 170 for height and as 60 for any other type.
                    selectedPrimaryIndex = selectedPrimaryIndex == 0 ? 170 : selectedPrimaryIndex;
                } else {
                    selectedPrimaryIndex = selectedPrimaryIndex == 0 ? 60 : selectedPrimaryIndex;
                }
                heightWeightPicker.setSelected(selectedPrimaryIndex);

            }
            heightWeightPicker.setOnSelectListener(new ValueSelectListener(this));
        }
    }

    @SuppressLint("DefaultLocale")
    private void applyTheme() {
        LinearLayout l = (LinearLayout) findViewById(R.id.layout_dialog_confirm);
        View v = findViewById(R.id.body);
        View v1 = findViewById(R.id.linear3);
        MyApplication app = (MyApplication) ((Activity) context).getApplication();
        String code = MyApplication.themeCode;
        BackgroundUtils.applyBackground(context, "updateyuanjiao_" + code.toLowerCase(), l);
        BackgroundUtils.applyBackground(context, "select_rect_shap_" + code.toLowerCase(), v);
        BackgroundUtils.applyBackground(context, "select_rect_shap_" + code.toLowerCase(), v1);
        BackgroundUtils.applyBackground(context, "bgbutton_" + code.toLowerCase(), confirmButton);
    }

    private void bindViews() {
        valueLayout = (RelativeLayout) findViewById(R.id.layout_value);
        heightWeightPicker = (PickerView) findViewById(R.id.picker_value);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        unitText = (TextView) findViewById(R.id.unit_tv);
        birthdayLayout = (RelativeLayout) findViewById(R.id.layout_birthday);
        yearPicker = (PickerView) findViewById(R.id.picker_year);
        monthPicker = (PickerView) findViewById(R.id.picker_month);
        dayPicker = (PickerView) findViewById(R.id.picker_day);
        titleText = (TextView) findViewById(R.id.title);
        // Types 0 and 1 share the value layout and differ only in unit text and title; any other
        // type shows the birthday layout.
        if (pickerType == 0) {
            unitText.setText("cm");
            valueLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.GONE);
            titleText.setText(R.string.height);
        } else if (pickerType == 1) {
            unitText.setText("kg");
            valueLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.GONE);
            titleText.setText(R.string.weight);
        } else {
            titleText.setText(R.string.birthday);
            valueLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(PersonInfoPickerDialog.this);
        confirmButton.setOnClickListener(PersonInfoPickerDialog.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_confirm:
            // Birthday mode reports the three date strings; the other types report currentValue
            // with two empty strings.
            if (pickerType == 2) {
                callback.onDateSelected(primaryValue, secondaryValue, tertiaryValue);
            } else {
                callback.onDateSelected(currentValue, "", "");
            }
            dismiss();
            break;
        default:
            break;
        }
    }
}
