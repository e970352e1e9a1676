/*
 * Dialog with three pickers for province, city and district that reports the chosen names to a
 * callback on confirm. The constructor indexes provinces by position, builds the city list from
 * the keys of the passed city map and moves the default city to the front; onCreate binds the
 * views and fills the pickers. The select listeners it installs write back into the
 * package-visible fields here, reload cities or districts from the domestic or overseas source,
 * and call updateDistricts. Lists shorter than five entries are padded with "---" placeholders,
 * which getCityIndex maps to -1.
 */
package unnamed;

import com.example.kulangxiaoyu.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.kulangxiaoyu.views.AddrePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPickerDialog extends AlertDialog implements View.OnClickListener {

    DomesticAddressSource domesticSource;
    OverseasAddressSource overseasSource;
    boolean useDomestic;
    String selectedProvince;
    String selectedCity;
    String selectedDistrict;
    int provinceIndex;
    /**
     * Province name to its position in provinceList; that position, as a string, is the key
     * ProvinceSelectListener passes to getCities.
     */
    HashMap<String, Integer> provinceIdMap;
    private List<String> provinceList;
    List<String> cityList;
    /**
     * City name to the id passed as a string to getDistricts; ProvinceSelectListener replaces the
     * whole map when a province is picked.
     */
    HashMap<String, Integer> cityIdMap;
    AddrePickerView cityPicker;
    List<String> districtList;
    private AddrePickerView provincePicker;
    private AddrePickerView districtPicker;
    private Button cancelButton;
    private Button confirmButton;
    private Context context;
    private OnAddressSelectedListener callback;
    private String defaultCity = "北京";
    /**
     * Id of the selected city, or -1 while the "---" placeholder is chosen.
     */
    int cityIndex;

    public AddressPickerDialog(Context context, List<String> provinceList, HashMap<String, Integer> cityIdMap,
            List<String> districtList, OnAddressSelectedListener callback) {
        super(context, R.style.Theme_dialog);
        // Set to true just before the check below, so the constructor always keeps the domestic
        // default city.
        useDomestic = true;
        provinceIndex = 0;
        cityIndex = 0;
        this.context = context;
        this.provinceList = provinceList;
        this.cityIdMap = cityIdMap;
        this.districtList = districtList;
        this.callback = callback;
        provinceIdMap = new HashMap<String, Integer>();
        for (int i = 0; i < provinceList.size(); i++) {
            provinceIdMap.put(provinceList.get(i), i);
        }
        cityList = new ArrayList<String>();
        // HashMap iteration order is unspecified, so the city order follows the map's hashing, not
        // any order the caller built.
        for (Map.Entry<String, Integer> entry : cityIdMap.entrySet()) {
            cityList.add(entry.getKey());
        }
        if (!useDomestic) { // 国外
            defaultCity = "beijing";
        }

        // Swaps the default city with whatever sits at index 0, e.g. [A, 北京, B] becomes [北京, A,
        // B]. The map must contain the default city: otherwise indexOf gives -1 and set throws
        // IndexOutOfBoundsException.
        String first = cityList.get(0);
        int index = cityList.indexOf(defaultCity);
        cityList.set(0, defaultCity);
        cityList.set(index, first);

        // The first entry of each list is the starting selection, matching setSelected(0) in
        // setupPickers; districtList must not be empty here.
        selectedProvince = provinceList.get(0);
        selectedCity = cityList.get(0);
        selectedDistrict = districtList.get(0);
        domesticSource = new DomesticAddressSource(context);
        overseasSource = new OverseasAddressSource(context);
    }

    int getCityIndex(String city) {
        // Unboxing the map value means a name missing from cityIdMap throws NullPointerException
        // instead of returning -1.
        return "---".equalsIgnoreCase(city) ? -1 : cityIdMap.get(city);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_dialog_address);
        bindViews();
        setupPickers();
    }

    /**
     * Data and row 0 are set before the listeners are attached.
     */
    private void setupPickers() {
        provincePicker.setData(provinceList);
        cityPicker.setData(cityList);
        districtPicker.setData(districtList);
        provincePicker.setSelected(0);
        cityPicker.setSelected(0);
        districtPicker.setSelected(0);
        provincePicker.setOnSelectListener(new ProvinceSelectListener(this));
        cityPicker.setOnSelectListener(new CitySelectListener(this));
        districtPicker.setOnSelectListener(new DistrictSelectListener(this));
    }

    /**
     * Appends "---" until the list holds five entries, e.g. size 2 gets three placeholders. At
     * five or more, count is zero or negative and nothing is added. The list passed in is changed
     * in place.
     */
    void padWithPlaceholders(List<String> list) {
        int count = 5 - list.size();
        for (int i = 0; i < count; i++) {
            list.add("---");
        }
    }

    private void bindViews() {
        provincePicker = (AddrePickerView) findViewById(R.id.picker_province);
        cityPicker = (AddrePickerView) findViewById(R.id.picker_city);
        districtPicker = (AddrePickerView) findViewById(R.id.picker_district);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Redraws the district column after districtList has been replaced. An empty list hides the
     * picker and records "---". Otherwise the list is padded, row 0 is reselected and becomes
     * selectedDistrict.
     */
    final void updateDistricts() {
        if (districtList.size() == 0) {
            selectedDistrict = "---";
            districtPicker.setVisibility(View.GONE);
        } else {
            if (districtList.size() < 5) {
                padWithPlaceholders(districtList);
            }
            districtPicker.setVisibility(View.VISIBLE);
            districtPicker.setData(districtList);
            selectedDistrict = districtList.get(0);
            districtPicker.setSelected(0);
            districtPicker.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_confirm:
            // The callback is cleared after its first delivery, so it is never called twice.
            if (callback != null) {
                callback.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                callback = null;
            }
            dismiss();
            break;
        default:
            break;
        }
    }
}
