/*
 * Handles a city pick in the address dialog. It records the name and looks up its id. Unless the
 * id is -1 for the "---" placeholder, it reloads districtList from the domestic or overseas
 * source, keyed by the id as a string. updateDistricts runs in every case, so picking the
 * placeholder shows the previous district list again at row 0.
 */
package unnamed;

import com.lidroid.xutils.util.LogUtils;

class CitySelectListener implements OnAddressSelectListener {
    final AddressPickerDialog dialog;

    CitySelectListener(AddressPickerDialog addresspickerdialog) {
        dialog = addresspickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.selectedCity = s;
        dialog.cityIndex = dialog.getCityIndex(dialog.selectedCity);
        if (dialog.cityIndex != -1) {
            if (dialog.useDomestic) {
                dialog.districtList = dialog.domesticSource.getDistricts(String.valueOf(dialog.cityIndex));
            } else {
                dialog.districtList = dialog.overseasSource.getDistricts(String.valueOf(dialog.cityIndex));
            }
            for (int i = 0; i < dialog.districtList.size(); i++) {
                LogUtils.w((new StringBuilder("============")).append(dialog.districtList.get(i)).toString());
            }

        }
        dialog.updateDistricts();
    }
}
