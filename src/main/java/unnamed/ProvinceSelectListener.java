/*
 * Handles a province pick in the address dialog and passes it down to the city and district
 * columns. It looks up the province's position and loads that province's city map from the
 * domestic or overseas source. It then rebuilds and pads cityList and resets the city picker to
 * row 0. If that first city is real, it loads its districts before updateDistricts redraws the
 * district column.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

class ProvinceSelectListener implements OnAddressSelectListener {
    final AddressPickerDialog dialog;

    ProvinceSelectListener(AddressPickerDialog addresspickerdialog) {
        dialog = addresspickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.selectedProvince = s;
        // Unboxing means a name missing from provinceIdMap throws NullPointerException.
        dialog.provinceIndex = dialog.provinceIdMap.get(dialog.selectedProvince);
        if (dialog.useDomestic) {
            dialog.cityIdMap = dialog.domesticSource.getCities(String.valueOf(dialog.provinceIndex));
        } else {
            dialog.cityIdMap = dialog.overseasSource.getCities(String.valueOf(dialog.provinceIndex));
        }
        // A new list object, not the old one cleared; the picker receives it through setData
        // below.
        dialog.cityList = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : dialog.cityIdMap.entrySet()) {
            dialog.cityList.add(entry.getKey());
        }

        if (dialog.cityList.size() < 5) {
            dialog.padWithPlaceholders(dialog.cityList);
        }
        // If the city map is empty, only placeholders remain, so cityIndex becomes -1 and the
        // previous districtList is shown again.
        dialog.selectedCity = dialog.cityList.get(0);
        dialog.cityPicker.setData(dialog.cityList);
        dialog.cityPicker.setSelected(0);
        dialog.cityPicker.invalidate();
        dialog.cityIndex = dialog.getCityIndex(dialog.selectedCity);
        if (dialog.cityIndex != -1) {
            if (dialog.useDomestic) {
                dialog.districtList = dialog.domesticSource.getDistricts(String.valueOf(dialog.cityIndex));
            } else {
                dialog.districtList = dialog.overseasSource.getDistricts(String.valueOf(dialog.cityIndex));
            }
        }
        dialog.updateDistricts();
    }
}
