/*
 * Records the scrolled height or weight in currentValue, which confirm reports as the single
 * value.
 */
package unnamed;

class ValueSelectListener implements OnValueSelectListener {
    final PersonInfoPickerDialog dialog;

    ValueSelectListener(PersonInfoPickerDialog personinfopickerdialog) {
        dialog = personinfopickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.currentValue = s;
    }
}
