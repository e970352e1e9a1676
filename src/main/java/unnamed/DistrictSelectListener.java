/*
 * Records the picked district on the address dialog; confirm passes it to the callback.
 */
package unnamed;

class DistrictSelectListener implements OnAddressSelectListener {
    final AddressPickerDialog dialog;

    DistrictSelectListener(AddressPickerDialog addresspickerdialog) {
        dialog = addresspickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.selectedDistrict = s;
    }
}
