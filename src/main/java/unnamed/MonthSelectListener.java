/*
 * Stores the picked month in the person-info dialog's secondaryValue, which confirm reports as the
 * second field.
 */
package unnamed;

class MonthSelectListener implements OnValueSelectListener {
    final PersonInfoPickerDialog dialog;

    MonthSelectListener(PersonInfoPickerDialog personinfopickerdialog) {
        dialog = personinfopickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.secondaryValue = s;
    }

}
