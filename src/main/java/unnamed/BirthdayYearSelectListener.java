/*
 * Stores each year string the picker scrolls to in the dialog's primaryValue, overwriting the one
 * before. Only the last selection reaches confirm.
 */
package unnamed;

/**
 * Records the year scrolled to; the dialog reports it on confirm.
 */
class BirthdayYearSelectListener implements OnValueSelectListener {
    final PersonInfoPickerDialog dialog;

    BirthdayYearSelectListener(PersonInfoPickerDialog personinfopickerdialog) {
        dialog = personinfopickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.primaryValue = s;
    }
}
