/*
 * Stores the picked day in the person-info dialog's tertiaryValue, which confirm reports as the
 * third field.
 */
package unnamed;

class DaySelectListener implements OnValueSelectListener {
    final PersonInfoPickerDialog dialog;

    DaySelectListener(PersonInfoPickerDialog personinfopickerdialog) {
        dialog = personinfopickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.tertiaryValue = s;
    }
}
